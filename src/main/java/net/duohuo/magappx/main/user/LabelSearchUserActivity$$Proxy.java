/*
 * Fills LabelSearchUserActivity's tagId and type from its launching intent, while injectEvent and
 * unInjectEvent do nothing.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class LabelSearchUserActivity$$Proxy implements IProxy<LabelSearchUserActivity> {
	public void inject(Context context, LabelSearchUserActivity target) {
	  // The exact key is read first, and otherwise the key passed through StrUtil.camel2Underline;
	  // if neither extra exists, getStringExtra leaves the field null.
	  if(target.getIntent().hasExtra("tag_id")){
		target.tagId = target.getIntent().getStringExtra("tag_id");
	  }else{
		target.tagId = target.getIntent().getStringExtra(StrUtil.camel2Underline("tag_id"));
	  }
	  if(target.getIntent().hasExtra("type")){
		target.type = target.getIntent().getStringExtra("type");
	  }else{
		target.type = target.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
	  }
	}

	public void injectEvent(LabelSearchUserActivity target) {
	}
	public void unInjectEvent(LabelSearchUserActivity target) {
	}
}
