/*
 * Fills InterestSearchUserActivity's tagGroupId and type from its intent. Each extra is read under
 * its own key or, if that key is absent, under the key passed through StrUtil.camel2Underline.
 * tagGroupId may stay null, and the event hooks do nothing.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class InterestSearchUserActivity$$Proxy implements IProxy<InterestSearchUserActivity> {
	@Override
	public void inject(Context context,final InterestSearchUserActivity t) {
		{
		     if (t.getIntent().hasExtra("tag_group_id")) {
		        t.tagGroupId = t.getIntent().getStringExtra("tag_group_id");
		     } else {
		        t.tagGroupId = t.getIntent().getStringExtra(StrUtil.camel2Underline("tag_group_id"));
		     }
		}
		{
		     if (t.getIntent().hasExtra("type")) {
		        t.type = t.getIntent().getStringExtra("type");
		     } else {
		        t.type = t.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
		     }
		// Example: an intent with no type extra, or an empty one, leaves type as "0".
		if (t.type == null || t.type.length() == 0) {
		  t.type = "0";
		 }
		}
	}

	@Override
	public void injectEvent(final InterestSearchUserActivity t) {
	}
	
	@Override
	public void unInjectEvent(final InterestSearchUserActivity t) {
	}
}
