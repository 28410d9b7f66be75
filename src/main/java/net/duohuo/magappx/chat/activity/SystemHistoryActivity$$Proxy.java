/*
 * Fills SystemHistoryActivity's injected fields. The database and user preference come from the
 * Ioc container, and code and title are read from the launching intent.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class SystemHistoryActivity$$Proxy implements IProxy<SystemHistoryActivity> {

  @Override
  public void inject(Context context, SystemHistoryActivity target) {
    target.db = Ioc.get(context,DhDB.class);
    target.userPreference = Ioc.get(context,UserPreference.class);
    // The exact key wins; only when it is absent is the underscore form from camel2Underline
    // tried, which gives null if that key is missing too.
    if (target.getIntent().hasExtra("code")) {
      target.code = target.getIntent().getStringExtra("code");
    } else {
      target.code = target.getIntent().getStringExtra(StrUtil.camel2Underline("code"));
    }
    if (target.getIntent().hasExtra("title")) {
      target.title = target.getIntent().getStringExtra("title");
    } else {
      target.title = target.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
    }
  }

  /**
   * No events are registered, so both event hooks do nothing.
   */
  @Override
  public void injectEvent(SystemHistoryActivity target) {
  }

  @Override
  public void unInjectEvent(SystemHistoryActivity target) {
  }

}
