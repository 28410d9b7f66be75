/*
 * Fills a NotifyActivity's dependencies and extras: the user preference, database and event bus
 * come from Ioc, and code and title come from the launching intent. Each extra is read under its
 * plain key or, when that key is missing, under the key StrUtil.camel2Underline derives from it.
 * The event hooks do nothing.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class NotifyActivity$$Proxy implements IProxy<NotifyActivity> {


    @Override
    public void inject(Context context, NotifyActivity target) {
        target.userPreference = Ioc.get(context, UserPreference.class);
        target.db = Ioc.get(context, DhDB.class);
        target.bus = Ioc.get(context, EventBus.class);
        // When neither key is present getStringExtra yields null, so the field becomes null; for
        // title this replaces its empty-string initializer.
        if (target.getIntent().hasExtra("code")) {
            target.code = target.getIntent().getStringExtra("code");
        }else{
            target.code = target.getIntent().getStringExtra(StrUtil.camel2Underline("code"));
        }
        if (target.getIntent().hasExtra("title")) {
            target.title = target.getIntent().getStringExtra("title");
        }else{
            target.title = target.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
        }
    }

    @Override
    public void injectEvent(NotifyActivity target) {

    }

    @Override
    public void unInjectEvent(NotifyActivity target) {

    }
}
