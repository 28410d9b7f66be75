/*
 * Shows a block of notices that roll through a ViewFlipper. bindView hides the whole block when
 * the bound item is null. Otherwise it sets the top spacing and an optional image, then fills the
 * flipper from one of two sources: a list fetched by category when the source is positive, or the
 * item's own list. toOneConstruct puts one title on each flipper page and toTwoConstruct puts two;
 * both reuse page views kept in itemViews and start flipping only when the list has more than one
 * notice. Clicks read the NoticeItem stored in the tapped TextView's tag, and a lifecycle observer
 * pauses and resumes flipping.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.NoticeItem;
import net.duohuo.magappx.common.dataview.model.RollingNoticeItem;

public class RollingNoticeDataView extends DataView<RollingNoticeItem> implements View.OnClickListener {
    @BindView(R.id.rolling_notice_layout)
    View rollingLayoutV;
    @BindView(R.id.adline)
    ViewFlipper adline;
    @BindView(R.id.adimg)
    FrescoImageView adImgV;
    private Net infoNet;
    /**
     * Last list handed to the flipper; onResume checks its size to decide whether flipping should
     * restart.
     */
    private List<NoticeItem> noticeItems;
    /**
     * Stays -1 until an item is bound; onClick treats any value <= 0 as the local-list case.
     */
    private int catId = -1;
    /**
     * Pool of inflated page views, reused by index across rebuilds; it only grows.
     */
    List<View> itemViews = new ArrayList<>();
    private LayoutInflater inflater;
    TopBlankDataView topBlankDataView;
    private boolean isRemove;
    /**
     * 60dp in pixels; for example, at density 3 this is 180px, giving a default image of 180 by 45
     * (180 >> 2).
     */
    private int adWidth;

    public RollingNoticeDataView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        setView(inflater.inflate(R.layout.rolling_layout, null));
        View rootView = getRootView();
        topBlankDataView = new TopBlankDataView(context, rootView.findViewById(R.id.top_blank));
        infoNet = Net.url("http://app.portal.example/mag/info/v3/info/infoListByCatId");
        infoNet.param("is_insert_ad", -1);
        infoNet.showProgress(false);

        adWidth = IUtil.dip2px(context, 60);

        RollingObserver observer = new RollingObserver();
        // The observer is registered only for MagBaseActivity hosts; under any other context
        // nothing pauses or restarts the flipper on lifecycle events.
        if (context instanceof MagBaseActivity) {
            ((MagBaseActivity) context).getLifecycle().addObserver(observer);
        }

    }


    @Override
    public void bindView(final RollingNoticeItem rollItem) {
        final boolean isNullView = rollItem == null ? true : false;
        rollingLayoutV.setVisibility(isNullView ? View.GONE : View.VISIBLE);  //判断uirollitem不为空时，显示整个公告模块布局

        if (isNullView) {
            return;
        }
        // Stored before branching so onClick can tell which path built the notices.
        catId = rollItem.getSource();

        //顶部间距
        topBlankDataView.setData(rollItem.getTopBlank());

        //获取广告图片
        boolean isMissUrl = TextUtils.isEmpty(rollItem.getPicTburl());
        adImgV.setVisibility(isMissUrl ? View.GONE : View.VISIBLE);
        // This default size only lasts until toOneConstruct or toTwoConstruct runs, since both
        // overwrite the image's layout params.
        adImgV.setWidthAndHeight(adWidth, adWidth >> 2);
        adImgV.loadView(rollItem.getPicTburl(), R.color.image_def);

        if (rollItem.getSource() > 0) { //判断catId是否存在文章分类
            // For fetched lists a limit of 0 is read as one page.
            if (rollItem.getLimit() == 0) {   //判断是否有公告数限制
                rollItem.setLimit(1);
            }

            if (infoNet == null) {
                return;
            }
            // The same Net object is reused, so each bind overwrites cat_id; the callback reads
            // rollItem, which is captured as final for this bind.
            infoNet.param("cat_id", rollItem.getSource());
            infoNet.showToast(false);
            infoNet.cache();
            infoNet.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        noticeItems = JSON.parseArray(result.getList().toJSONString(), NoticeItem.class);
                        if (noticeItems == null || noticeItems.size() == 0) {
                            rollingLayoutV.setVisibility(View.GONE);
                            return;
                        } else {
                            rollingLayoutV.setVisibility(View.VISIBLE);
                        }
                        // With count 1 each page shows one notice. With count 2, and a limit other
                        // than 1, each page shows two notices, so up to limit*2 items appear.
                        // Every other case falls back to one notice per page.
                        if (rollItem.getCount() == 1) {
                            toOneConstruct(noticeItems, rollItem.getLimit());
                        } else if (rollItem.getCount() == 2 && rollItem.getLimit() != 1) {
                            toTwoConstruct(noticeItems, rollItem.getLimit());
                        } else {
                            toOneConstruct(noticeItems, rollItem.getLimit());
                        }
                    } else {
                        rollingLayoutV.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // For a local list the whole list size serves as the limit, so every item is shown.
            if (rollItem.getItems() == null || rollItem.getItems().size() <= 0) {
                return;
            }
            noticeItems = rollItem.getItems();
            if (rollItem.getCount() == 1) {
                toOneConstruct(rollItem.getItems(), rollItem.getItems().size());
            } else if (rollItem.getCount() == 2 && rollItem.getItems().size() > 1) {
                toTwoConstruct(rollItem.getItems(), rollItem.getItems().size());
            } else {
                toOneConstruct(rollItem.getItems(), rollItem.getItems().size());
            }
        }
    }


    /**
     * 单行滚动
     *
     * @param noticeItems
     */

    private void toOneConstruct(List<NoticeItem> noticeItems, int limit) {


        adline.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
        adline.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_out));
        // Pooled views must be detached before they are added again, since adding a view that
        // already has a parent throws IllegalStateException.
        adline.removeAllViews();
        adline.stopFlipping();

        // Clamp so that get(j) stays inside the list.
        if (limit > noticeItems.size()) {
            limit = noticeItems.size();
        }

        for (int j = 0; j < limit; j++) {
            View itemView;
            if (itemViews.size() > j) {
                itemView = itemViews.get(j);
            } else {
                itemView = inflater.inflate(R.layout.info_ad_line_item, null);
                itemViews.add(itemView);
            }

            TextView tv = (TextView) itemView.findViewById(R.id.adtext_first);
            noticeItems.get(j).uploadUmengEvent(true);
            tv.setText(noticeItems.get(j).getTitle());
            // Height is 35dp and width is height*64/32, which is twice the height; at density 2
            // that gives 70px by 140px.
            LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) adImgV.getLayoutParams();
            imgLp.height = IUtil.dip2px(context, 35);
            imgLp.width = imgLp.height * 64 / 32;
            adImgV.setLayoutParams(imgLp);

            tv.setPadding(5, 0, 0, 0);

            tv.setOnClickListener(this);
            // onClick recovers the notice from this tag.
            tv.setTag(noticeItems.get(j));

            adline.addView(itemView);
        }

        // This checks the whole list size, not the number of pages added.
        if (noticeItems.size() > 1) {
            adline.startFlipping();
        } else {
            adline.stopFlipping();
        }

        // Pooled views at or beyond the list size are removed from the flipper.
        for (int k = noticeItems.size(); k < itemViews.size(); k++) {
            adline.removeView(itemViews.get(k));
        }
    }

    /**
     * 两行滚动
     *
     * @param noticeItems
     */

    private void toTwoConstruct(List<NoticeItem> noticeItems, int limit) {

        adline.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
        adline.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_out));
        adline.removeAllViews();
        adline.stopFlipping();

        // Each page takes two items. For size 5 and limit 2, finalLimit is 4 and i runs 0 and 2,
        // pairing items 0-1 and 2-3. For size 5 and limit 3, finalLimit is 5, the loop stops below
        // 4, and item 4 is not shown.
        int finalLimit = Math.min(noticeItems.size(), limit * 2);
        for (int i = 0; i < finalLimit - 1; i += 2) {
            View itemView;
            if (itemViews.size() > i) {
                itemView = itemViews.get(i);
            } else {
                itemView = inflater.inflate(R.layout.info_ad_line_item, null);
                itemViews.add(itemView);
            }

            TextView tv_first = (TextView) itemView.findViewById(R.id.adtext_first);
            TextView tv_second = (TextView) itemView.findViewById(R.id.adtext_second);
            tv_second.setVisibility(View.VISIBLE);

            noticeItems.get(i).uploadUmengEvent(true);
            noticeItems.get(i + 1).uploadUmengEvent(true);

            tv_first.setPadding(5, 0, 0, 0);
            tv_second.setPadding(5, 0, 0, 0);

            tv_first.setText("" + noticeItems.get(i).getTitle());
            tv_second.setText("" + noticeItems.get(i + 1).getTitle());

            LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) adImgV.getLayoutParams();
            // The image is a square 70dp, about the height of two text rows.
            imgLp.height = IUtil.dip2px(context, 70);
            imgLp.width = imgLp.height;
            adImgV.setLayoutParams(imgLp);

            tv_first.setOnClickListener(this);
            tv_first.setTag(noticeItems.get(i));
            tv_second.setOnClickListener(this);
            tv_second.setTag(noticeItems.get(i + 1));
            adline.addView(itemView);
        }

        if (noticeItems.size() > 1) {
            adline.startFlipping();
        } else {
            adline.stopFlipping();
        }

        for (int j = noticeItems.size(); j < itemViews.size(); j++) {
            adline.removeView(itemViews.get(j));
        }
    }


    @Override
    public void onClick(View v) {
        IUtil.touchAlpha(v);
        NoticeItem noticeItem = (NoticeItem) v.getTag();
        if (noticeItem == null) return;

        // A local list opens the link of the whole bound item, not the tapped notice. A category
        // list opens the category's rolling-notice page.
        if (catId <= 0) {
            UrlScheme.toUrl(context, getData().link);
        } else {
            UrlSchemeProxy.rollingNotice(context).catId(catId).go();
            noticeItem.uploadUmengEvent(false);
        }

    }


    public class RollingObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestory() {
            adline.stopFlipping();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume(){
            // Flipping restarts only when data is bound and there is more than one notice to cycle
            // through.
            if (!isRemove && getData() != null && noticeItems != null && noticeItems.size() > 1) {
                adline.startFlipping();
            }
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause(){
            // Stopping on pause keeps the flipper's animation from running while the activity is
            // not in the foreground.
            adline.stopFlipping();
        }

    }
}
