/*
 * Fills CircleSortActivity's cateId, title and type from the string extras of the activity's
 * launching Intent. Each field first tries the key exactly as written and otherwise falls back to
 * the key passed through StrUtil.camel2Underline. The event hooks are empty.
 */
package net.duohuo.magappx.circle.circle;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class CircleSortActivity$$Proxy implements IProxy<CircleSortActivity> {
	public void inject(Context context, CircleSortActivity object) {
		// hasExtra only checks that the key is present, so an extra stored with a null value still
		// takes this branch; when neither key is present the field ends up null.
		if (object.getIntent().hasExtra("cateId")) {
			object.cateId = object.getIntent().getStringExtra("cateId");
		} else {
			object.cateId = object.getIntent().getStringExtra(StrUtil.camel2Underline("cateId"));
		}
		if (object.getIntent().hasExtra("title")) {
			object.title = object.getIntent().getStringExtra("title");
		} else {
			object.title = object.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
		}
		if (object.getIntent().hasExtra("type")) {
			object.type = object.getIntent().getStringExtra("type");
		} else {
			object.type = object.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
		}
	}

	public void injectEvent(CircleSortActivity object) {
	}

	public void unInjectEvent(CircleSortActivity object) {
	}
}
