/*
 * Fills the host activity's typeV and circleId fields from its launching intent, trying each
 * camelCase extra key first and falling back to the underscore form given by
 * StrUtil.camel2Underline; the event hooks do nothing.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ClockInTaskActivity$$Proxy implements IProxy<ClockInTaskActivity> {
  @Override
  public void inject(Context context, ClockInTaskActivity host) {
    if (host.getIntent().hasExtra("typeV")) {
      host.typeV = host.getIntent().getStringExtra("typeV");
    } else { 
      // If the extra is absent under both keys, getStringExtra returns null and the field becomes
      // null.
      host.typeV = host.getIntent().getStringExtra(StrUtil.camel2Underline("typeV"));
    }
    if (host.getIntent().hasExtra("circleId")) {
      host.circleId = host.getIntent().getStringExtra("circleId");
    } else { 
      host.circleId = host.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
    }
  }

  @Override
  public void injectEvent(final ClockInTaskActivity host) {
  }

  @Override
  public void unInjectEvent(final ClockInTaskActivity host) {
  }
}
