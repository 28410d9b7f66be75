/*
 * Fills a GroupChatHomePageActivity's fields before the screen uses them. It takes the EventBus
 * from Ioc and reads four string extras from the Intent. Each extra is looked up under its
 * camelCase key first and, if that key is absent, under the key StrUtil.camel2Underline derives
 * from it. The event hooks are empty.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;

public class GroupChatHomePageActivity$$Proxy implements IProxy<GroupChatHomePageActivity> {
    public GroupChatHomePageActivity$$Proxy() {
    }

    @Override
    public void inject(Context context, GroupChatHomePageActivity instance) {
        instance.bus = Ioc.get(context, EventBus.class);
        // The fallback key is read only when the camelCase key is missing. If neither key is
        // present, the field is left null.
        if (instance.getIntent().hasExtra("id")) {
            instance.id = instance.getIntent().getStringExtra("id");
        } else {
            instance.id = instance.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
        }

        if (instance.getIntent().hasExtra("picUrl")) {
            instance.picUrl = instance.getIntent().getStringExtra("picUrl");
        } else {
            instance.picUrl = instance.getIntent().getStringExtra(StrUtil.camel2Underline("picUrl"));
        }

        if (instance.getIntent().hasExtra("des")) {
            instance.des = instance.getIntent().getStringExtra("des");
        } else {
            instance.des = instance.getIntent().getStringExtra(StrUtil.camel2Underline("des"));
        }

        if (instance.getIntent().hasExtra("name")) {
            instance.name = instance.getIntent().getStringExtra("name");
        } else {
            instance.name = instance.getIntent().getStringExtra(StrUtil.camel2Underline("name"));
        }
    }

    /**
     * No listeners are added or removed by this proxy.
     */
    @Override
    public void injectEvent(GroupChatHomePageActivity instance) {
    }

    @Override
    public void unInjectEvent(GroupChatHomePageActivity instance) {
    }
}
