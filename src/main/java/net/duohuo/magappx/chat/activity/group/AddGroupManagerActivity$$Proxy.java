/*
 * Copies the two group identifiers from the launching Intent into an AddGroupManagerActivity,
 * trying the camel-case extra key first and falling back to the key converted by
 * StrUtil.camel2Underline; the event hooks do nothing.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class AddGroupManagerActivity$$Proxy implements IProxy<AddGroupManagerActivity> {
	public void inject(Context context, AddGroupManagerActivity target) {
		if (target.getIntent().hasExtra("longGroupId")) {
			target.longGroupId = target.getIntent().getStringExtra("longGroupId");
		}
		else {
			// Reached only when the camel-case key is absent; if neither key exists,
			// getStringExtra returns null and the field is set to null.
			target.longGroupId = target.getIntent().getStringExtra(StrUtil.camel2Underline("longGroupId"));
		}
		if (target.getIntent().hasExtra("groupId")) {
			target.groupId = target.getIntent().getStringExtra("groupId");
		}
		else {
			target.groupId = target.getIntent().getStringExtra(StrUtil.camel2Underline("groupId"));
		}
	}

	public void injectEvent(AddGroupManagerActivity target) {
	}

	public void unInjectEvent(AddGroupManagerActivity target) {
	}
}
