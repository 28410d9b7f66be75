/*
 * Shows up to three recommended topics, each as a small cover image and a "#name#" label, under a
 * title bar with blank spacers. bindView fills the slots in order from the item list and stores
 * each topic bean in its label's tag. topicClick reads that tag back to report and open the topic,
 * and topicMoreClick opens the topic list for the bound item's circle ids.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.RecommendTopicItem;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;

/**
 * 推荐话题
 *
 */

public class RecommendTopicGridDataView extends DataView<RecommendTopicItem> {
  private TopBlankDataView topBlankDataView;
  private TitleMoreDataView titleMoreDataView;
  private BottomBlankDataView bottomBlankDataView;


  @BindViews({R.id.topic1_img, R.id.topic2_img, R.id.topic3_img})
  FrescoImageView[] topicImgVs;
  @BindViews({R.id.topic1, R.id.topic2, R.id.topic3})
  TextView[] topicVs;
  /**
   * The 50 is replaced in the constructor by 25dp in pixels, which is used for both the width and
   * height of each topic image.
   */
  private int width = 50;

  public RecommendTopicGridDataView(Context context) {
    super(context);
    View layout = LayoutInflater.from(context).inflate(R.layout.item_recommend_topic_grid, null);
    setView(layout);
    topBlankDataView = new TopBlankDataView(context, layout.findViewById(R.id.top_blank));
    titleMoreDataView = new TitleMoreDataView(context, layout.findViewById(R.id.title_more_box));
    bottomBlankDataView = new BottomBlankDataView(context, layout.findViewById(R.id.bottom_blank));
    width = IUtil.dip2px(context, 25);
  }

  @Override
  public void bindView(RecommendTopicItem item) {

    // This check comes before the header updates, so an empty list leaves the title and spacers as
    // an earlier bind set them.
    if (item.getItems() == null || item.getItems().isEmpty()) {
      return;
    }
    topBlankDataView.setData(item.getTop_blank());
    if (getAdapter() != null && getAdapter().getWrapLayoutId() == 0) {
      bottomBlankDataView.setData("2");
    }
    titleMoreDataView.setData(new TitleMoreItem(item.getTitle(), item.getMore_link(), item.isMore_show(), item.isTitle_show(), false));

    // Stops at the shorter of the list and the three slots; 5 topics fill slots 0–2, 2 topics fill
    // slots 0 and 1.
    for (int i = 0; i < item.getItems().size() && i < topicVs.length; i++) {
      item.getItems().get(i).uploadUmengEvent(true);
      topicImgVs[i].setWidthAndHeight(width, width);
      topicImgVs[i].loadView(item.getItems().get(i).getCover_pic_url(), R.color.white);
      topicVs[i].setText("#" + item.getItems().get(i).getName() + "#");
      topicVs[i].setTag(item.getItems().get(i));
    }
    // Clears the tags of unfilled slots so clicks on them do nothing; with 2 topics only slot 2 is
    // cleared, and with 3 or more the loop does not run.
    for (int i = item.getItems().size(); i < topicVs.length; i++) {
      topicVs[i].setTag(null);
    }
  }

  @OnClick({R.id.topic1, R.id.topic2, R.id.topic3})
  public void topicClick(View view) {
    // The bean that bindView stored in the tag; it is null for an unfilled slot or before the
    // first bind.
    RecommendTopicItem.ItemsBean object = (RecommendTopicItem.ItemsBean) view.getTag();
    if (object == null) {
      return;
    }
    object.uploadUmengEvent(false);
    UrlScheme.toUrl(context, object.getLink());
  }

  @OnClick(R.id.topic_more)
  public void topicMoreClick() {
    // Uses the circle ids of the most recently bound item.
    UrlSchemeProxy.topicrecommendlist(context).circleId(getData().getCircle_ids()).go();
  }

}
