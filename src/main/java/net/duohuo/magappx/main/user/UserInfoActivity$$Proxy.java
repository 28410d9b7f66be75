/*
 * Fills the three injected fields of UserInfoActivity by fetching each one from Ioc with the given
 * context. Both event hooks are empty, so no bus listeners are attached or removed here.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.model.UserPreference;

public class UserInfoActivity$$Proxy implements IProxy<UserInfoActivity> {

  @Override
  public void inject(final Context ctx, final UserInfoActivity obj) {
    obj.preference = Ioc.get(ctx, UserPreference.class);
    obj.db = Ioc.get(ctx, DhDB.class);
    obj.bus = Ioc.get(ctx, EventBus.class);
  }

  @Override
  public void injectEvent(final UserInfoActivity obj) {
  }

  @Override
  public void unInjectEvent(final UserInfoActivity obj) {
  }

}
