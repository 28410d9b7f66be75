/*
 * Fills ImageZoomActivity's compress, topath and file fields from string extras of the intent that
 * launched it. Each field reads the extra under its plain name if present, otherwise under the
 * name converted by StrUtil.camel2Underline, and ends up null if neither key exists. The activity
 * needs no event hooks, so injectEvent and unInjectEvent do nothing.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ImageZoomActivity$$Proxy implements IProxy<ImageZoomActivity> {

    @Override
    public void inject(Context context,ImageZoomActivity activity) {
        // hasExtra decides the key, so a present but null extra under the plain name still wins
        // over the converted name.
        if(activity.getIntent().hasExtra("compress")){
            activity.compress = activity.getIntent().getStringExtra("compress");
        }else{
            activity.compress = activity.getIntent().getStringExtra(StrUtil.camel2Underline("compress"));
        }
        if(activity.getIntent().hasExtra("topath")){
            activity.topath = activity.getIntent().getStringExtra("topath");
        }else{
            activity.topath = activity.getIntent().getStringExtra(StrUtil.camel2Underline("topath"));
        }
        if(activity.getIntent().hasExtra("file")){
            activity.file = activity.getIntent().getStringExtra("file");
        }else{
            activity.file = activity.getIntent().getStringExtra(StrUtil.camel2Underline("file"));
        }
    }

    @Override
    public void injectEvent(ImageZoomActivity activity) {
    }

    @Override
    public void unInjectEvent(ImageZoomActivity activity) {
    }
}
