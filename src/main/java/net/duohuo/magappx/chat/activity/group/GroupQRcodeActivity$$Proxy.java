/*
 * Copies two string extras into GroupQRcodeActivity, "groupid" into group_id and "qrcode_url" into
 * qrcodeUrl, each falling back to the key passed through StrUtil.camel2Underline when the exact
 * key is missing.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class GroupQRcodeActivity$$Proxy implements IProxy<GroupQRcodeActivity>{

	public GroupQRcodeActivity$$Proxy(){
	}

	@Override
	public void inject(Context context, GroupQRcodeActivity activity) {
		// The key is "groupid", as declared by @Extra on group_id, not the field's own name.
		if (activity.getIntent().hasExtra("groupid")) {
			activity.group_id = activity.getIntent().getStringExtra("groupid");
		} else {
			activity.group_id = activity.getIntent().getStringExtra(StrUtil.camel2Underline("groupid"));
		}
		if (activity.getIntent().hasExtra("qrcode_url")) {
			activity.qrcodeUrl = activity.getIntent().getStringExtra("qrcode_url");
		} else {
			activity.qrcodeUrl = activity.getIntent().getStringExtra(StrUtil.camel2Underline("qrcode_url"));
		}
	}

	@Override
	public void injectEvent(final GroupQRcodeActivity activity) {
	}

	@Override
	public void unInjectEvent(final GroupQRcodeActivity activity) {

    }
}
