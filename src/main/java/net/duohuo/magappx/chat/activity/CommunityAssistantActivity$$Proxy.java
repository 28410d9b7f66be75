/*
 * Fills a CommunityAssistantActivity's fields before use. It takes the database and site config
 * from the Ioc container, then reads four string extras from the launching Intent and gives three
 * of them defaults. injectEvent and unInjectEvent do nothing here.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.SiteConfig;

public class CommunityAssistantActivity$$Proxy implements IProxy<CommunityAssistantActivity> {
    @Override
    public void inject(Context context, CommunityAssistantActivity act) {
        act.db = Ioc.get(context, DhDB.class);
        act.siteConfig = Ioc.get(context, SiteConfig.class);
            // Each extra is looked up under its literal key first, and only when that key is
            // absent does the lookup fall back to the key returned by StrUtil.camel2Underline.
            if (act.getIntent().hasExtra("id")) {
        act.id = act.getIntent().getStringExtra("id");
    } else {
        act.id = act.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
    }
    // A missing or empty id becomes "1", so later code never sees a null id.
    if (act.id == null || act.id.length() == 0) {
        act.id = "1";
    }
            if (act.getIntent().hasExtra("name")) {
        act.name = act.getIntent().getStringExtra("name");
    } else {
        act.name = act.getIntent().getStringExtra(StrUtil.camel2Underline("name"));
    }
    if (act.name == null || act.name.length() == 0) {
        act.name = "社区助手";
    }
            // menu has no default and stays null when neither key is present.
            if (act.getIntent().hasExtra("menu")) {
        act.menu = act.getIntent().getStringExtra("menu");
    } else {
        act.menu = act.getIntent().getStringExtra(StrUtil.camel2Underline("menu"));
    }
            if (act.getIntent().hasExtra("type")) {
        act.type = act.getIntent().getStringExtra("type");
    } else {
        act.type = act.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
    }
    // A missing or empty type falls back to "-1".
    if (act.type == null || act.type.length() == 0) {
        act.type = "-1";
    }
            }

    @Override
    public void injectEvent(final CommunityAssistantActivity act) {
    }

    @Override
    public void unInjectEvent(CommunityAssistantActivity act) {

    }
}
