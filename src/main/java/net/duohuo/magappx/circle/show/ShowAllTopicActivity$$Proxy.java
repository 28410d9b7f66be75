/*
 * Fills ShowAllTopicActivity's string fields from the intent. Each is read under its camel-case
 * key or, if that key is absent, under the key made by StrUtil.camel2Underline.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ShowAllTopicActivity$$Proxy implements IProxy<net.duohuo.magappx.circle.show.ShowAllTopicActivity> {

    public void inject(final Context context, final net.duohuo.magappx.circle.show.ShowAllTopicActivity instance) {
        // userId may stay null here; the activity fills it from UserPreference when it lists a
        // user's topics.
        if (instance.getIntent().hasExtra("userId")) {
            instance.userId = instance.getIntent().getStringExtra("userId");
        } else {
            instance.userId = instance.getIntent().getStringExtra(StrUtil.camel2Underline("userId"));

        }
        if (instance.getIntent().hasExtra("isAllTopic")) {
            instance.isAllTopic = instance.getIntent().getStringExtra("isAllTopic");
        } else {
            instance.isAllTopic = instance.getIntent().getStringExtra(StrUtil.camel2Underline("isAllTopic"));

        }
        // isAllTopic and isMyTopic fall back to "false" when missing or empty, so onLoadSuccess
        // compares them with "true" and never sees null.
        if (instance.isAllTopic == null || instance.isAllTopic.length() == 0) {
            instance.isAllTopic = "false";
        }
        if (instance.getIntent().hasExtra("isMyTopic")) {
            instance.isMyTopic = instance.getIntent().getStringExtra("isMyTopic");
        } else {
            instance.isMyTopic = instance.getIntent().getStringExtra(StrUtil.camel2Underline("isMyTopic"));

        }
        if (instance.isMyTopic == null || instance.isMyTopic.length() == 0) {
            instance.isMyTopic = "false";
        }
        // circleId gets no fallback. Leaving it null makes the activity list a user's topics
        // instead of a circle's.
        if (instance.getIntent().hasExtra("circleId")) {
            instance.circleId = instance.getIntent().getStringExtra("circleId");
        } else {
            instance.circleId = instance.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));

        }

    }

    public void injectEvent(ShowAllTopicActivity instance) {

    }

    public void unInjectEvent(ShowAllTopicActivity instance) {

    }
}
