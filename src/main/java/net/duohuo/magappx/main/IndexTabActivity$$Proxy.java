/*
 * Fills IndexTabActivity's preference, database, user and event bus fields from the Ioc container,
 * and reads toUrl from its launching intent. It also registers onLoginOut for the "loginOut"
 * event, and unInjectEvent removes it using the same listener key.
 */
package net.duohuo.magappx.main;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.main.login.model.UserPreference;

public class IndexTabActivity$$Proxy implements IProxy<IndexTabActivity> {

	@Override
	public void inject(Context proxyCtx, IndexTabActivity proxy) {
		proxy.appPreference = Ioc.get(proxyCtx, AppPreference.class);
		proxy.db = Ioc.get(proxyCtx, DhDB.class);
		proxy.preference = Ioc.get(proxyCtx, UserPreference.class);
		proxy.bus = Ioc.get(proxyCtx, EventBus.class);
		// The camel-case "toUrl" key, which ChannelPushActivity sets, is read first. Otherwise the
		// key converted by StrUtil.camel2Underline is used, which gives null when neither is
		// present.
		if (proxy.getIntent().hasExtra("toUrl")) {
			proxy.toUrl = proxy.getIntent().getStringExtra("toUrl");
		} else {
			proxy.toUrl = proxy.getIntent().getStringExtra(StrUtil.camel2Underline("toUrl"));
		}
	}

	@Override
	public void injectEvent(final IndexTabActivity proxy) {
		OnEventListener listener = new OnEventListener() {
			@Override
			public boolean doInUI(Event event) {
				return proxy.onLoginOut(event);
			}
		};
		// The key "IndexTabActivity.onLoginOut" must match the one in unInjectEvent.
		Ioc.get(EventBus.class).registerListener("loginOut", "IndexTabActivity." + "onLoginOut", listener);
	}

	@Override
	public void unInjectEvent(IndexTabActivity proxy) {
		Ioc.get(EventBus.class).unregisterListener("loginOut", "IndexTabActivity." + "onLoginOut");
	}
}
