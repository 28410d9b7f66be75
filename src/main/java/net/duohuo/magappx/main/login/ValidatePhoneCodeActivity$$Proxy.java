/*
 * Fills ValidatePhoneCodeActivity's fields before use: the event bus comes from the Ioc container,
 * and phone, url and code come from the launching intent's string extras.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;

public class ValidatePhoneCodeActivity$$Proxy implements IProxy<ValidatePhoneCodeActivity> {
  public void inject(Context context, ValidatePhoneCodeActivity target) {
    target.bus = Ioc.get(context, EventBus.class);
    // Each extra is looked up by its plain key first and then by the StrUtil.camel2Underline form
    // of that key; when neither is present, getStringExtra leaves the field null.
    if (target.getIntent().hasExtra("phone")) {
      target.phone = target.getIntent().getStringExtra("phone");
    } else {
      target.phone = target.getIntent().getStringExtra(StrUtil.camel2Underline("phone"));
    }
    if (target.getIntent().hasExtra("url")) {
      target.url = target.getIntent().getStringExtra("url");
    } else {
      target.url = target.getIntent().getStringExtra(StrUtil.camel2Underline("url"));
    }
    if (target.getIntent().hasExtra("code")) {
      target.code = target.getIntent().getStringExtra("code");
    } else {
      target.code = target.getIntent().getStringExtra(StrUtil.camel2Underline("code"));
    }
  }

  /**
   * No event hooks are registered here, so injection never subscribes the target to the bus.
   */
  public void injectEvent(ValidatePhoneCodeActivity target) {
  }

  public void unInjectEvent(ValidatePhoneCodeActivity target) {
  }
}
