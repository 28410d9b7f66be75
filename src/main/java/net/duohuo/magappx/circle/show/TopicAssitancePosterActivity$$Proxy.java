/*
 * Copies the "topicAssist" string extra from the activity's intent into its topicAssist field.
 * When the camel-case key is absent, it reads the key converted by StrUtil.camel2Underline
 * instead. Both event hooks do nothing.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

@SuppressWarnings("unused")
public class TopicAssitancePosterActivity$$Proxy implements IProxy<TopicAssitancePosterActivity> {

    @Override
    public void inject(Context ctx,final  TopicAssitancePosterActivity instance) {
        if (instance.getIntent().hasExtra("topicAssist")) {
            instance.topicAssist = instance.getIntent().getStringExtra("topicAssist");
        } else {
            instance.topicAssist = instance.getIntent().getStringExtra(StrUtil.camel2Underline("topicAssist"));
        }
    }

    @Override
    public void injectEvent(final  TopicAssitancePosterActivity instance) {

    }

    @Override
    public void unInjectEvent(final TopicAssitancePosterActivity instance) {

    }
}
