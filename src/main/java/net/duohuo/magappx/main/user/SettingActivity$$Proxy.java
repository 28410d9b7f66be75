/*
 * Fills a SettingActivity's fields from the Ioc container (database, user preference, event bus)
 * and gives three of its views touch-alpha feedback; its event hooks are empty.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class SettingActivity$$Proxy implements IProxy<SettingActivity>
{

	public void inject(Context context, final SettingActivity t)
	{
		t.db=Ioc.get(context, DhDB.class);
		t.preference=Ioc.get(context, UserPreference.class);
		t.bus=Ioc.get(context, EventBus.class);

		IUtil.touchAlpha(t.logoutV);
		IUtil.touchAlpha(t.headV);
		IUtil.touchAlpha(t.clearCacheV);

	}

	/**
	 * Nothing is registered here, so unInjectEvent has nothing to undo either.
	 */
	public void injectEvent(final SettingActivity t)
	{

	}

	public void unInjectEvent(SettingActivity t)
	{

	}

}
