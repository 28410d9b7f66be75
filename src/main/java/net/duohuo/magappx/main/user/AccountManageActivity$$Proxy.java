/*
 * Fills an AccountManageActivity's db, bus and preference fields with the DhDB, EventBus and
 * UserPreference instances that Ioc returns for the given context. Both event hooks are empty, so
 * injecting or removing events does nothing for this activity.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.model.UserPreference;

public class AccountManageActivity$$Proxy implements  IProxy<AccountManageActivity> {

    @Override
    public void inject(Context context, AccountManageActivity accountManageActivity) {
        accountManageActivity.db = Ioc.get(context,DhDB.class);
        accountManageActivity.bus = Ioc.get(context,EventBus.class);
        accountManageActivity.preference = Ioc.get(context,UserPreference.class);
    }

    @Override
    public void unInjectEvent(AccountManageActivity target) {
    }

    @Override
    public void injectEvent(final AccountManageActivity target) {
    }

}
