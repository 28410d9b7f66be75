/*
 * Fills MysticalPersonActivity's isRemind, itemPosition and userId from the Intent that started
 * it. Each field first takes the extra under its camel-case key. When that key is absent, it uses
 * the key converted by StrUtil.camel2Underline instead. Only isRemind gets a default, "false",
 * when the value is null or empty. The event hooks do nothing.
 */
package net.duohuo.magappx.membermakefriends;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class MysticalPersonActivity$$Proxy implements IProxy<MysticalPersonActivity>{

	@Override
	public void inject(Context context,
			final MysticalPersonActivity instance) {
		// hasExtra tests whether the key is present, so a camel-case extra holding null still wins
		// over the underline key.
		if(instance.getIntent().hasExtra("isRemind")){
			instance.isRemind = instance.getIntent().getStringExtra("isRemind");
		}else{
			instance.isRemind = instance.getIntent().getStringExtra(StrUtil.camel2Underline("isRemind"));
		}
		// Applies the def = "false" from the field's @Extra annotation, covering both a missing
		// extra and an empty string.
		if(instance.isRemind == null || instance.isRemind.length() == 0){
			instance.isRemind = "false";
		}
		if(instance.getIntent().hasExtra("itemPosition")){
			instance.itemPosition = instance.getIntent().getStringExtra("itemPosition");
		}else{
			instance.itemPosition = instance.getIntent().getStringExtra(StrUtil.camel2Underline("itemPosition"));
		}
		if(instance.getIntent().hasExtra("userId")){
			instance.userId = instance.getIntent().getStringExtra("userId");
		}else{
			instance.userId = instance.getIntent().getStringExtra(StrUtil.camel2Underline("userId"));
		}
	}

	@Override
	public void injectEvent(final MysticalPersonActivity instance) {
	}

	@Override
	public void unInjectEvent(final MysticalPersonActivity instance) {
	}

}
