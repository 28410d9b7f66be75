/*
 * Fills four string fields of NewPostSquareActivity from its launching intent. It tries each
 * camel-case key first, then the same key converted by StrUtil.camel2Underline. A field whose
 * extra is missing under both names gets null from getStringExtra.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class NewPostSquareActivity$$Proxy implements IProxy<NewPostSquareActivity> {
  @Override
  public void inject(Context context, NewPostSquareActivity activity) {
    if (activity.getIntent().hasExtra("picurl")) {
      activity.picurl = activity.getIntent().getStringExtra("picurl");
    } else {
      // The converted key is read only when the plain key is absent, so an extra present under
      // both names takes the plain key's value.
      activity.picurl = activity.getIntent().getStringExtra(StrUtil.camel2Underline("picurl"));
    }
    if (activity.getIntent().hasExtra("des")) {
      activity.des = activity.getIntent().getStringExtra("des");
    } else {
      activity.des = activity.getIntent().getStringExtra(StrUtil.camel2Underline("des"));
    }
    if (activity.getIntent().hasExtra("title")) {
      activity.title = activity.getIntent().getStringExtra("title");
    } else {
      activity.title = activity.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
    }
    if (activity.getIntent().hasExtra("linkurl")) {
      activity.linkurl = activity.getIntent().getStringExtra("linkurl");
    } else {
      activity.linkurl = activity.getIntent().getStringExtra(StrUtil.camel2Underline("linkurl"));
    }
  }

  /**
   * No events are registered for this activity, so both event hooks are empty.
   */
  @Override
  public void injectEvent(NewPostSquareActivity activity) {
  }

  @Override
  public void unInjectEvent(NewPostSquareActivity activity) {
  }
}
