/*
 * Copies three string extras from the launching Intent into a FollowsActivity: action_name,
 * fans_count (stored as fansCount) and user_id. No event wiring is done.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class FollowsActivity$$Proxy implements IProxy<FollowsActivity> {
    @Override
    public void inject(Context context, FollowsActivity act) {
    // The literal key wins when present, and otherwise the StrUtil.camel2Underline form of the
    // same key is tried.
    if (act.getIntent().hasExtra("action_name")) {
        act.action_name = act.getIntent().getStringExtra("action_name");
    } else {
        act.action_name = act.getIntent().getStringExtra(StrUtil.camel2Underline("action_name"));
    }
    // No defaults are applied, so any of these fields is null when neither key exists.
    if (act.getIntent().hasExtra("fans_count")) {
        act.fansCount = act.getIntent().getStringExtra("fans_count");
    } else {
        act.fansCount = act.getIntent().getStringExtra(StrUtil.camel2Underline("fans_count"));
    }
    if (act.getIntent().hasExtra("user_id")) {
        act.user_id = act.getIntent().getStringExtra("user_id");
    } else {
        act.user_id = act.getIntent().getStringExtra(StrUtil.camel2Underline("user_id"));
    }
    }

    @Override
    public void injectEvent(final FollowsActivity act) {
    }

    @Override
    public void unInjectEvent(FollowsActivity act) {

    }
}
