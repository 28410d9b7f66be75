/*
 * Fills a ShowMemberActivity's fields: UserPreference and EventBus come from Ioc for the given
 * context, and circle_id is read from the activity's intent. The event hooks are empty.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShowMemberActivity$$Proxy implements IProxy<ShowMemberActivity> {
    @Override
    public void inject(Context context, ShowMemberActivity target) {
        target.preference = Ioc.get(context, UserPreference.class);
        target.bus = Ioc.get(context, EventBus.class);
        // Looks under the exact key first, then under StrUtil.camel2Underline of the same name;
        // circle_id stays null if neither extra is set.
        if (target.getIntent().hasExtra("circle_id")) {
            target.circle_id = target.getIntent().getStringExtra("circle_id");
        } else {
            target.circle_id =
                target.getIntent().getStringExtra(StrUtil.camel2Underline("circle_id"));
        }
    }

    @Override
    public void injectEvent(ShowMemberActivity target) {

    }

    @Override
    public void unInjectEvent(ShowMemberActivity shaMemberActivity) {

    }
}
