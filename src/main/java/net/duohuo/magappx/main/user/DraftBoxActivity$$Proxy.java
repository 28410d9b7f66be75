/*
 * Fills DraftBoxActivity's preference, db and bus fields with instances that Ioc looks up for the
 * given context. Both event hooks are empty, so nothing is subscribed or unsubscribed here.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.model.UserPreference;

public class DraftBoxActivity$$Proxy implements IProxy<DraftBoxActivity> {
	@Override
	public void inject(Context context,final DraftBoxActivity t) {
		t.preference = Ioc.get(context,UserPreference.class);
		t.db = Ioc.get(context,DhDB.class);
		t.bus = Ioc.get(context,EventBus.class);
	}

	@Override
	public void injectEvent(final DraftBoxActivity t) {
	}
	
	@Override
	public void unInjectEvent(final DraftBoxActivity t) {
	}
}
