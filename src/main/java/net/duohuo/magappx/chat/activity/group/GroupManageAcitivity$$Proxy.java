/*
 * Fills the activity's need_audit, groupId and longGroupId fields from its launching intent. Each
 * field takes the string extra under the exact key when present, otherwise under that key passed
 * through StrUtil.camel2Underline, so with neither key present the field ends up null. The event
 * hooks do nothing.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class GroupManageAcitivity$$Proxy implements IProxy<GroupManageAcitivity>{

	public GroupManageAcitivity$$Proxy(){
	}

	@Override
	public void inject(Context context, GroupManageAcitivity activity) {
		// The hasExtra check lets the exact key win even when its stored value is null, and then
		// the fallback key is not consulted.
		if (activity.getIntent().hasExtra("need_audit")) {
			activity.need_audit = activity.getIntent().getStringExtra("need_audit");
		} else {
			activity.need_audit = activity.getIntent().getStringExtra(StrUtil.camel2Underline("need_audit"));
		}
		if (activity.getIntent().hasExtra("groupId")) {
			activity.groupId = activity.getIntent().getStringExtra("groupId");
		} else {
			activity.groupId = activity.getIntent().getStringExtra(StrUtil.camel2Underline("groupId"));
		}
		if (activity.getIntent().hasExtra("longGroupId")) {
			activity.longGroupId = activity.getIntent().getStringExtra("longGroupId");
		} else {
			activity.longGroupId = activity.getIntent().getStringExtra(StrUtil.camel2Underline("longGroupId"));
		}
	}

	@Override
	public void injectEvent(final GroupManageAcitivity activity) {
	}

	@Override
	public void unInjectEvent(final GroupManageAcitivity activity) {

    }
}
