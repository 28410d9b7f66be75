/*
 * Injects a FriendIndexActivity. It applies IUtil.touchAlpha to four action views, then reads
 * picUrl and userId from the intent. Each extra is looked up first under its camel-case key and,
 * only if that key is absent, under StrUtil.camel2Underline of the key.
 */
package net.duohuo.magappx.membermakefriends;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class FriendIndexActivity$$Proxy implements IProxy<FriendIndexActivity> {
    public void inject(Context context, final FriendIndexActivity instance){
        // touchAlpha reads the activity's view fields, so it works on whatever views are assigned
        // when inject runs.
        IUtil.touchAlpha(instance.likeV);
        IUtil.touchAlpha(instance.superlikeV);
        IUtil.touchAlpha(instance.giftV);
        IUtil.touchAlpha(instance.chatV);
        if(instance.getIntent().hasExtra("picUrl")){
            instance.picUrl = instance.getIntent().getStringExtra("picUrl");
        }else {
            instance.picUrl = instance.getIntent().getStringExtra(StrUtil.camel2Underline("picUrl"));
        }
        if(instance.getIntent().hasExtra("userId")){
            instance.userId = instance.getIntent().getStringExtra("userId");
        }else {
            instance.userId = instance.getIntent().getStringExtra(StrUtil.camel2Underline("userId"));
        }
        // A missing or empty userId falls back to the literal "7".
        if(instance.userId == null || instance.userId.length() == 0) {
            instance.userId = "7";
        }
    }

    /**
     * No events are injected or removed for this activity.
     */
    public void injectEvent(final FriendIndexActivity instance){
    }

    public void unInjectEvent(final FriendIndexActivity instance){
    }

}
