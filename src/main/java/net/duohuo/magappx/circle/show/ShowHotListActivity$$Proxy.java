/*
 * Fills a ShowHotListActivity's title and circleId from its launching intent. For each field it
 * tries the camel-case extra key first and then the underscore form of that key, and it falls back
 * to a fixed default title when none is given.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ShowHotListActivity$$Proxy implements IProxy<ShowHotListActivity> {
  @Override
  public void inject(Context context_, ShowHotListActivity activity) {
    if(activity.getIntent().hasExtra("title")) {
      activity.title=activity.getIntent().getStringExtra("title");
    }else {
      activity.title=activity.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
    }
    // An empty title string is treated the same as a missing one.
    if (activity.title==null ||activity.title.length()==0){
       activity.title="热门推荐";
    }
    if(activity.getIntent().hasExtra("circleId")) {
      activity.circleId=activity.getIntent().getStringExtra("circleId");
    }else {
      activity.circleId=activity.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
    }
  }
  @Override
  public void injectEvent(ShowHotListActivity activity) {
  }

  @Override
  public void unInjectEvent(ShowHotListActivity activity) {
  }
}
