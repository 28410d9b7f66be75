/*
 * Prepares a ForgetPswdActivity by pulling its site config, database, event bus and user
 * preference from the Ioc container, and by reading fromWhere from the intent under its camelCase
 * key or, failing that, its underscore form.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ForgetPswdActivity$$Proxy implements IProxy<ForgetPswdActivity> {

	@Override
	public void inject(Context context, ForgetPswdActivity activity) {
		activity.siteConfig = Ioc.get(context, SiteConfig.class);
		activity.db = Ioc.get(context, DhDB.class);
		activity.bus = Ioc.get(context, EventBus.class);
		activity.preference = Ioc.get(context, UserPreference.class);
		// No default is applied here, so fromWhere stays null when the intent carries neither key.
		if (activity.getIntent().hasExtra("fromWhere")) {
			activity.fromWhere = activity.getIntent().getStringExtra("fromWhere");
		} else {
			activity.fromWhere = activity.getIntent().getStringExtra(StrUtil.camel2Underline("fromWhere"));
		}
	}

	@Override
	public void injectEvent(ForgetPswdActivity activity) {
	}

	@Override
	public void unInjectEvent(ForgetPswdActivity activity) {
	}
}
