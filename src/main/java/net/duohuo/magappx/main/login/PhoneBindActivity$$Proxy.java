/*
 * Fills a PhoneBindActivity's fields: the shared EventBus from Ioc, touch-alpha feedback on four
 * views, and three string extras from the launching intent. Each extra is read under its plain
 * name first, then under StrUtil.camel2Underline of that name, and is null when neither exists.
 * The four views must already be assigned, since touchAlpha receives the field values as they
 * stand.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class PhoneBindActivity$$Proxy implements IProxy<PhoneBindActivity> {
	@Override
	public void inject(Context context, PhoneBindActivity target){
		target.bus = Ioc.get(context, EventBus.class);
		IUtil.touchAlpha(target.loginV);
		IUtil.touchAlpha(target.codeClearV);
		IUtil.touchAlpha(target.phoneClearV);
		IUtil.touchAlpha(target.codeGetV);
		if (target.getIntent().hasExtra("key")) {
			target.key = target.getIntent().getStringExtra("key");
		} else {
			target.key = target.getIntent().getStringExtra(StrUtil.camel2Underline("key"));
		}
		if (target.getIntent().hasExtra("value")) {
			target.value = target.getIntent().getStringExtra("value");
		} else {
			target.value = target.getIntent().getStringExtra(StrUtil.camel2Underline("value"));
		}
		if (target.getIntent().hasExtra("type")) {
			target.type = target.getIntent().getStringExtra("type");
		} else {
			target.type = target.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
		}
	}

	/**
	 * The activity has no event subscriptions here, so both event hooks are left empty.
	 */
	@Override
	public void injectEvent(PhoneBindActivity target){
	}

	@Override
	public void unInjectEvent(PhoneBindActivity target){
	}
}
