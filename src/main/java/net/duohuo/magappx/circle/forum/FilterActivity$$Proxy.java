/*
 * Copies FilterActivity's launch extras into its fields and gives its submit and reset views touch
 * feedback. For each of fid, sortid, secondJsonStr and firstJsonStr it reads the extra under that
 * exact key. When that key is absent it falls back to the key converted by
 * StrUtil.camel2Underline. A field stays null when neither key is present. The event hooks do
 * nothing.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class FilterActivity$$Proxy implements IProxy<FilterActivity> {

    @Override
    public void inject(Context context,FilterActivity target) {
        IUtil.touchAlpha(target.submitV);
        IUtil.touchAlpha(target.resetV);
            // hasExtra decides the key, so an extra present under the exact key wins even if its
            // value is null.
            if (target.getIntent().hasExtra("fid")) {
                       target.fid = target.getIntent().getStringExtra("fid");
            } else {
                target.fid = target.getIntent().getStringExtra(StrUtil.camel2Underline("fid"));
            }   
            if (target.getIntent().hasExtra("sortid")) {
                       target.sortid = target.getIntent().getStringExtra("sortid");
            } else {
                target.sortid = target.getIntent().getStringExtra(StrUtil.camel2Underline("sortid"));
            }   
            if (target.getIntent().hasExtra("secondJsonStr")) {
                       target.secondJsonStr = target.getIntent().getStringExtra("secondJsonStr");
            } else {
                target.secondJsonStr = target.getIntent().getStringExtra(StrUtil.camel2Underline("secondJsonStr"));
            }   
            if (target.getIntent().hasExtra("firstJsonStr")) {
                       target.firstJsonStr = target.getIntent().getStringExtra("firstJsonStr");
            } else {
                target.firstJsonStr = target.getIntent().getStringExtra(StrUtil.camel2Underline("firstJsonStr"));
            }   
    }

    @Override
    public void injectEvent(FilterActivity target) {
    }

    @Override
    public void unInjectEvent(FilterActivity target) {
    }
}
