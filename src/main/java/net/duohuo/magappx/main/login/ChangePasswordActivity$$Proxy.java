/*
 * Fills a ChangePasswordActivity's service fields from the Ioc container, applies IUtil.touchAlpha
 * to its loginV view (a field the view binding assigns) and reads the caller's "fromWhere" intent
 * extra. injectEvent and unInjectEvent have empty bodies.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Generated code. Do not modify!
 */
public class ChangePasswordActivity$$Proxy implements IProxy<ChangePasswordActivity> {
  public void inject(final Context context, final ChangePasswordActivity v) {
    v.bus = Ioc.get(context, EventBus.class);
    v.preference = Ioc.get(context, UserPreference.class);
    v.siteConfig = Ioc.get(context, SiteConfig.class);
    v.db = Ioc.get(context, DhDB.class);

    IUtil.touchAlpha(v.loginV);
    if (v.getIntent().hasExtra("fromWhere")) {
      v.fromWhere = ((ChangePasswordActivity)v).getIntent().getStringExtra("fromWhere");
    } else {
      // Falls back to the key as converted by StrUtil.camel2Underline, so a caller using that
      // spelling still fills fromWhere. If neither key is present, getStringExtra returns null.
      v.fromWhere = ((ChangePasswordActivity)v).getIntent().getStringExtra(StrUtil.camel2Underline("fromWhere"));
    }
  }

  public void injectEvent(final ChangePasswordActivity v) {
  }

  public void unInjectEvent(final ChangePasswordActivity v) {
  }
}
