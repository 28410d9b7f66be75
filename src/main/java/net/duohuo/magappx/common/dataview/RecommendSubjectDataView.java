/*
 * Renders a recommended-subject card: the constructor inflates the layout, attaches a top spacer
 * view and sizes every image slot once, then bindView fills up to two item boxes from the bound
 * item. Click handlers read the data bound last, report the click through the item and open its
 * link or the "more" link via UrlScheme.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.RecommendSubjectItem;
import net.duohuo.magappx.common.util.PicSetUitl;

/**
 * 专题
 *
 */

public class RecommendSubjectDataView extends DataView<RecommendSubjectItem> {

  @BindView(R.id.subject_title)
  TextView subjectTitleV;
  @BindView(R.id.all_subject)
  LinearLayout llAllSubjectV;
  @BindViews({R.id.pic1, R.id.pic2})
  FrescoImageView[] picVs;
  @BindViews({R.id.pic1_left, R.id.pic2_left})
  FrescoImageView[] picLeftVs;
  @BindViews({R.id.box1, R.id.box2})
  LinearLayout[] boxVs;
  @BindViews({R.id.title1, R.id.title2})
  TextView[] titleVs;
  @BindViews({R.id.time1, R.id.time2})
  TextView[] fromVs;


  /**
   * 头部空白item
   */
  private TopBlankDataView topBlankDataView;

  private int width;
  private int height;

  public RecommendSubjectDataView(Context context) {
    super(context);
    View layout = LayoutInflater.from(context).inflate(R.layout.item_recommend_subject, null);
    setView(layout);
    topBlankDataView = new TopBlankDataView(context, layout.findViewById(R.id.top_blank));
    // Each image is a third of the screen width minus 30dp; for example, a 1080px screen at
    // density 3 gives (1080 - 90) / 3 = 330.
    width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30)) / 3;
    // Keeps a 4:3 ratio, so a width of 330 gives 330 / 4 * 3 = 247.5, truncated to 247.
    height = (int) (width / 4f * 3);
    for (int i = 0; i < picVs.length; i++) {
      layoutPic(picVs[i], width, height);
      picVs[i].setWidthAndHeight(width, height);
    }
    for (int i = 0; i < picLeftVs.length; i++) {
      layoutPic(picLeftVs[i], width, height);
      picLeftVs[i].setWidthAndHeight(width, height);
    }
  }

  @Override
  public void bindView(RecommendSubjectItem item) {

    // Runs before the empty check so the spacer is still updated when there are no items.
    topBlankDataView.setData(item.getTop_blank());

    if (item.getItems() == null || item.getItems().isEmpty()) {
      boxVs[0].setVisibility(View.GONE);
      boxVs[1].setVisibility(View.GONE);

      return;
    }
    subjectTitleV.setText(item.getTitle());
    // With a single item, the second box is hidden; with two or more, the loop makes both boxes
    // visible.
    if(item.getItems().size() == 1){
      boxVs[1].setVisibility(View.GONE);
    }
    // The i <= 1 bound matches the two boxes; items past the second are ignored.
    for (int i = 0; i < item.getItems().size() && i <= 1; i++) {
      RecommendSubjectItem.ItemsBean itemsBean = item.getItems().get(i);
      // Passes true for each displayed item, while the click handlers pass false for the same
      // item.
      itemsBean.uploadUmengEvent(true);
      boxVs[i].setVisibility(View.VISIBLE);
      if(!TextUtils.isEmpty(itemsBean.getPic_url())){
        // A cover setting of "1" uses the left image slot, and any other value uses the main one;
        // the unused slot is hidden so only one image shows.
        if("1".equals(item.getCoverSet())){
          PicSetUitl.picWithRadius(picLeftVs[i]);
          picLeftVs[i].loadView(API.fixUrl(itemsBean.getPic_url()), R.color.image_def);
          picLeftVs[i].setVisibility(View.VISIBLE);
          picVs[i].setVisibility(View.GONE);
        }else {
          PicSetUitl.picWithRadius(picVs[i]);
          picVs[i].loadView(API.fixUrl(itemsBean.getPic_url()), R.color.image_def);
          picLeftVs[i].setVisibility(View.GONE);
          picVs[i].setVisibility(View.VISIBLE);
        }
      }else {
        picLeftVs[i].setVisibility(View.GONE);
        picVs[i].setVisibility(View.GONE);
      }
      titleVs[i].setText(itemsBean.getTitle());
      fromVs[i].setText(itemsBean.getFrom());
    }


  }

  public void layoutPic(FrescoImageView fv, int width, int height) {
    // The cast requires each image's parent to be a LinearLayout.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fv.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = height;
    fv.setLayoutParams(layoutParams);
  }

  @OnClick(R.id.all_subject)
  public void allSubjectClick() {
    UrlScheme.toUrl(context, getData().getMore_link());
  }

  @OnClick({R.id.box1})
  public void clickBox1() {
    // Box 1 is visible only when the items list is non-empty, so index 0 exists whenever it can be
    // clicked.
    getData().getItems().get(0).uploadUmengEvent(false);
    UrlScheme.toUrl(context, getData().getItems().get(0).getLink());
  }

  @OnClick({R.id.box2})
  public void clickBox2() {
    // Box 2 is hidden when there are fewer than two items, so this index is only reached when it
    // exists.
    getData().getItems().get(1).uploadUmengEvent(false);
    UrlScheme.toUrl(context, getData().getItems().get(1).getLink());
  }

}
