/*
 * Fills a GroupAddApplyActivity's fields before the screen uses them. It takes the EventBus from
 * Ioc and reads nine string extras from the launching Intent. For each extra the code first looks
 * for the camelCase key and, only when that key is absent, reads the key that
 * StrUtil.camel2Underline derives from it. As a result, callers can pass either spelling. The two
 * event hooks do nothing, so the proxy never registers listeners for the activity.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;

public class GroupAddApplyActivity$$Proxy implements IProxy<GroupAddApplyActivity> {
    public GroupAddApplyActivity$$Proxy() {
    }

    @Override
    public void inject(Context context, GroupAddApplyActivity instance) {
        // The bus is looked up with the Context passed to inject, so that Context must be usable
        // with Ioc by the time this runs.
        instance.bus = Ioc.get(context, EventBus.class);
        // hasExtra decides which key is read, so an extra stored under the camelCase key wins even
        // when its value is null. The fallback key is read only when the camelCase key is missing
        // entirely.
        if (instance.getIntent().hasExtra("needAudit")) {
            instance.needAudit = instance.getIntent().getStringExtra("needAudit");
        } else {
            // If neither key is present, getStringExtra returns null and the field ends up null.
            // Every later field follows the same rule.
            instance.needAudit = instance.getIntent().getStringExtra(StrUtil.camel2Underline("needAudit"));
        }

        if (instance.getIntent().hasExtra("groupid")) {
            instance.groupid = instance.getIntent().getStringExtra("groupid");
        } else {
            instance.groupid = instance.getIntent().getStringExtra(StrUtil.camel2Underline("groupid"));
        }

        if (instance.getIntent().hasExtra("id")) {
            instance.id = instance.getIntent().getStringExtra("id");
        } else {
            instance.id = instance.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
        }

        if (instance.getIntent().hasExtra("posterPicUrl")) {
            instance.posterPicUrl = instance.getIntent().getStringExtra("posterPicUrl");
        } else {
            instance.posterPicUrl = instance.getIntent().getStringExtra(StrUtil.camel2Underline("posterPicUrl"));
        }

        if (instance.getIntent().hasExtra("isPoster")) {
            instance.isPoster = instance.getIntent().getStringExtra("isPoster");
        } else {
            instance.isPoster = instance.getIntent().getStringExtra(StrUtil.camel2Underline("isPoster"));
        }

        if (instance.getIntent().hasExtra("joinGroupCount")) {
            instance.joinGroupCount = instance.getIntent().getStringExtra("joinGroupCount");
        } else {
            instance.joinGroupCount = instance.getIntent().getStringExtra(StrUtil.camel2Underline("joinGroupCount"));
        }

        if (instance.getIntent().hasExtra("userCanJoinMax")) {
            instance.userCanJoinMax = instance.getIntent().getStringExtra("userCanJoinMax");
        } else {
            instance.userCanJoinMax = instance.getIntent().getStringExtra(StrUtil.camel2Underline("userCanJoinMax"));
        }

        if (instance.getIntent().hasExtra("posterIsDefault")) {
            instance.posterIsDefault = instance.getIntent().getStringExtra("posterIsDefault");
        } else {
            instance.posterIsDefault = instance.getIntent().getStringExtra(StrUtil.camel2Underline("posterIsDefault"));
        }

        if (instance.getIntent().hasExtra("name")) {
            instance.name = instance.getIntent().getStringExtra("name");
        } else {
            instance.name = instance.getIntent().getStringExtra(StrUtil.camel2Underline("name"));
        }
    }

    /**
     * No event listeners are wired here, so the activity registers its own bus listener in
     * onResume and removes it in onStop.
     */
    @Override
    public void injectEvent(GroupAddApplyActivity instance) {
    }

    @Override
    public void unInjectEvent(GroupAddApplyActivity instance) {
    }
}
