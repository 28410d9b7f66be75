/*
 * Fills FriendShareActivity's info and imagePath fields from intent extras. For each field it
 * reads the extra under the exact name when present, or otherwise under the name's underscore form
 * from StrUtil.camel2Underline. The event hooks do nothing.
 */
package net.duohuo.magappx.membermakefriends;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class FriendShareActivity$$Proxy implements IProxy<FriendShareActivity>{
    @Override
    public void inject(Context context,  FriendShareActivity activity) {
        if (activity.getIntent().hasExtra("info")) {
            activity.info = activity.getIntent().getStringExtra("info");
        } else {
            activity.info = activity.getIntent().getStringExtra(StrUtil.camel2Underline("info"));
        }
        if (activity.getIntent().hasExtra("imagePath")) {
            activity.imagePath = activity.getIntent().getStringExtra("imagePath");
        } else {
            activity.imagePath = activity.getIntent().getStringExtra(StrUtil.camel2Underline("imagePath"));
        }
    }

    @Override
    public void injectEvent (FriendShareActivity activity){
    }

    @Override
    public void unInjectEvent(FriendShareActivity activity){
    }

}
