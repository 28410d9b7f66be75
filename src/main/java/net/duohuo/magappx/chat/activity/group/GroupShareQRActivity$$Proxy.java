/*
 * Fills GroupShareQRActivity's qrcodeUrl, fromAddApply, group_id and posterIsDefault from string
 * extras on the launching intent. Each lookup tries the exact key first and falls back to the key
 * passed through StrUtil.camel2Underline; when neither is present the field is null.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class GroupShareQRActivity$$Proxy implements IProxy<GroupShareQRActivity>{

	public GroupShareQRActivity$$Proxy(){
	}

	@Override
	public void inject(Context context, GroupShareQRActivity activity) {
		if (activity.getIntent().hasExtra("qrcode_url")) {
			activity.qrcodeUrl = activity.getIntent().getStringExtra("qrcode_url");
		} else {
			activity.qrcodeUrl = activity.getIntent().getStringExtra(StrUtil.camel2Underline("qrcode_url"));
		}
		if (activity.getIntent().hasExtra("fromAddApply")) {
			activity.fromAddApply = activity.getIntent().getStringExtra("fromAddApply");
		} else {
			activity.fromAddApply = activity.getIntent().getStringExtra(StrUtil.camel2Underline("fromAddApply"));
		}
		if (activity.getIntent().hasExtra("groupid")) {
			activity.group_id = activity.getIntent().getStringExtra("groupid");
		} else {
			activity.group_id = activity.getIntent().getStringExtra(StrUtil.camel2Underline("groupid"));
		}
		// posterIsDefault arrives as a string; the activity turns it into a boolean with
		// SafeJsonUtil.getBoolean to choose between the built poster and the custom image.
		if (activity.getIntent().hasExtra("posterIsDefault")) {
			activity.posterIsDefault = activity.getIntent().getStringExtra("posterIsDefault");
		} else {
			activity.posterIsDefault = activity.getIntent().getStringExtra(StrUtil.camel2Underline("posterIsDefault"));
		}
	}

	@Override
	public void injectEvent(final GroupShareQRActivity activity) {
	}

	@Override
	public void unInjectEvent(final GroupShareQRActivity activity) {

    }
}
