/*
 * Fills the detail screen's injected fields. The event bus and user preference come from Ioc, and
 * the comment_id and id strings come from the launching Intent. Both event hooks are empty, so no
 * listeners are attached here; the screen registers its own bus listener in onCreate.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ClockInContentDetailActivity$$Proxy implements IProxy<ClockInContentDetailActivity> {


    @Override
    public void inject(Context context, ClockInContentDetailActivity clockInContentDetailActivity) {

        clockInContentDetailActivity.bus = Ioc.get(context, EventBus.class);

        clockInContentDetailActivity.preference = Ioc.get(context, UserPreference.class);

        // The exact extra key is tried first, then the key passed through StrUtil.camel2Underline.
        // If neither is present, getStringExtra yields null, which the activity treats as having
        // no linked comment.
        if (clockInContentDetailActivity.getIntent().hasExtra("comment_id")) {
            clockInContentDetailActivity.comment_id = clockInContentDetailActivity.getIntent().getStringExtra("comment_id");
        } else {
            clockInContentDetailActivity.comment_id = clockInContentDetailActivity.getIntent().getStringExtra(StrUtil.camel2Underline("comment_id"));
        }
        // Same two-step lookup for id. The result becomes the content_id parameter of every
        // request the screen sends, so a missing id sends content_id as null.
        if (clockInContentDetailActivity.getIntent().hasExtra("id")) {
            clockInContentDetailActivity.id = clockInContentDetailActivity.getIntent().getStringExtra("id");
        } else {
            clockInContentDetailActivity.id = clockInContentDetailActivity.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
        }


    }

    @Override
    public void injectEvent(ClockInContentDetailActivity clockInContentDetailActivity) {

    }

    @Override
    public void unInjectEvent(ClockInContentDetailActivity clockInContentDetailActivity) {

    }
}
