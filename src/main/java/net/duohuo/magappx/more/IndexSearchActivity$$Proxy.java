/*
 * Copies four string extras from the activity's launch intent into its fields. Each field is read
 * under its camelCase key when that extra is present, and otherwise under the key produced by
 * StrUtil.camel2Underline, so callers may use either naming. If neither key is set, the field gets
 * null. Both event hooks are empty.
 */
package net.duohuo.magappx.more;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class IndexSearchActivity$$Proxy implements IProxy<IndexSearchActivity> {
    @Override
    public void inject(Context context, IndexSearchActivity instance) {
        // The same two-key lookup is repeated for fid, circleId, url and punchCardCircleId.
        if (instance.getIntent().hasExtra("fid")) {
            instance.fid = instance.getIntent().getStringExtra("fid");
        } else {
            instance.fid = instance.getIntent().getStringExtra(StrUtil.camel2Underline("fid"));
        }
        if (instance.getIntent().hasExtra("circleId")) {
            instance.circleId = instance.getIntent().getStringExtra("circleId");
        } else {
            instance.circleId = instance.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
        }
        if (instance.getIntent().hasExtra("url")) {
            instance.url = instance.getIntent().getStringExtra("url");
        } else {
            instance.url = instance.getIntent().getStringExtra(StrUtil.camel2Underline("url"));
        }
        if (instance.getIntent().hasExtra("punchCardCircleId")) {
            instance.punchCardCircleId = instance.getIntent().getStringExtra("punchCardCircleId");
        } else {
            instance.punchCardCircleId = instance.getIntent().getStringExtra(StrUtil.camel2Underline("punchCardCircleId"));
        }
    }

    @Override
    public void injectEvent(IndexSearchActivity instance) {
    }

    @Override
    public void unInjectEvent(IndexSearchActivity instance) {
    }
}
