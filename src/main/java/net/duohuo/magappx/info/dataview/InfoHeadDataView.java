/*
 * Once bound to an item, this header view requests the ad list for that item's place and shows the
 * results as an image carousel in a ViewPager. Each returned PicItem becomes a FrescoImageView in
 * topImages, which the inner adapter serves as the pages. Each image carries its PicItem as a tag,
 * so a click opens that item's link. While more than one item exists, a Handler message loop
 * advances one page every 3000 ms. A user drag stops the loop until the drag ends, and
 * removeAllMsg clears any pending advance.
 */
package net.duohuo.magappx.info.dataview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.PicItem;
import net.duohuo.magappx.common.view.PageDotView;
import net.duohuo.magappx.info.model.InfoHeadItem;

public class InfoHeadDataView  extends DataView<InfoHeadItem> implements View.OnClickListener {

    /**
     * bindView always sets this to true, so the title style and dot2V are used; the dot1V branches
     * run only when it is false.
     */
    private Boolean isTitleShow;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private static final int IMG = 0;

    /**
     * Holds one view per picture item and is rebuilt on each successful response; its size is both
     * the adapter's page count and the modulus used by the auto-advance.
     */
    private ArrayList<FrescoImageView> topImages = new ArrayList<FrescoImageView>();


    //轮播图
    private HorizontalPagerAdapter adapter = new HorizontalPagerAdapter();
    private List<PicItem> picItems;

    @BindView(R.id.dot1s)
    PageDotView dot1V;

    @BindView(R.id.dot2s)
    PageDotView dot2V;

    @BindView(R.id.title)
    TextView titleV;

    @BindView(R.id.style1)
    View style1V;

    @BindView(R.id.pic_slide_item)
    View picSlideItemV;

    /**
     * Set when a drag begins, so that only the first settle or idle state after the drag restarts
     * the timer.
     */
    private boolean isDragging;

    /**
     * Each IMG message moves the pager one page and posts the next IMG message, so the loop runs
     * until removeCallbacksAndMessages clears it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == IMG) {
                // With 3 images on page 2, next is 3 % 3 = 0, so the pager jumps back to the first
                // page without animation; any other target scrolls smoothly.
                int next = (viewPager.getCurrentItem() + 1) % topImages.size();
                if (next == 0) {
                    viewPager.setCurrentItem(next, false);
                } else {
                    viewPager.setCurrentItem(next);
                }
                handler.sendEmptyMessageDelayed(IMG, 3000);
            }
        }
    };

    LayoutInflater inflater;

    public InfoHeadDataView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        setView(inflater.inflate(R.layout.pic_slide_layout, null));
    }

    @Override
    public void bindView(InfoHeadItem infoItem) {
        // A null item hides the whole slide area and sends no request.
        boolean invisible = infoItem == null;
        picSlideItemV.setVisibility(invisible ? View.GONE : View.VISIBLE);
        if (invisible) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        isTitleShow = true;
        style1V.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        dot1V.setVisibility(!isTitleShow ? View.VISIBLE : View.GONE);
        // The pager height is the display width scaled by 14/32; for example, a width of 1080
        // gives 1080 / 32 = 33.75, times 14 = 472.5, truncated to 472.
        layoutParams.height = (int) ((float) IUtil.getDisplayWidth() / 32 * 14);
        viewPager.setLayoutParams(layoutParams);
        Net net = Net.url("https://app.example/mag/operative/v1/ad/listNotEndByPlace");
        net.param("place", infoItem.getPlace());
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A failed request hides the slide area and leaves the previous pages untouched.
                picSlideItemV.setVisibility(result.success() ? View.VISIBLE : View.GONE);
                if (!result.success()) {
                    return;
                }
                // The result list is serialized back to JSON text and parsed into PicItem objects;
                // a null or empty list hides the area.
                picItems = JSON.parseArray(result.getList().toJSONString(), PicItem.class);
                boolean gone = picItems == null || picItems.size() == 0;
                picSlideItemV.setVisibility(gone ? View.GONE : View.VISIBLE);
                if (gone) {
                    return;
                }
                topImages.clear();
                // The first title comes from getShowTitle, while later page changes use getTitle.
                titleV.setText(picItems.get(0).getShowTitle());
                for (int i = 0; i < picItems.size(); i++) {
                    FrescoImageView view = new FrescoImageView(context);
                    topImages.add(view);
                    // An item without pictures still gets a page and a click handler, but that
                    // page shows no image.
                    if (picItems.get(i).getPicArr() != null && picItems.get(i).getPicArr().size() > 0) {
                        view.loadView(picItems.get(i).getPicArr().get(0).getUrl(), R.color.image_def);
                    }
                    view.setOnClickListener(InfoHeadDataView.this);
                    view.setTag(picItems.get(i));
                }

                for (int i = picItems.size(); i < topImages.size(); i++) {
                    topImages.remove(i--);
                }
                // Setting the adapter again makes the pager build its pages from the refreshed
                // topImages.
                viewPager.setAdapter(adapter);
                if (picItems.size() > 1) {
                    // Pending messages are removed first, so rebinding never leaves two advance
                    // loops running.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(IMG, 3000);//轮播图滑动
                }
                dot1V.removeAllViews();
                dot2V.removeAllViews();
                // The chosen dot strip is bound to the pager with one dot per item.
                if (isTitleShow) {
                    dot2V.setDotSize(IUtil.dip2px(context, 1));
                    dot2V.setCheckBg(R.drawable.dot_selected, R.drawable.dot_normal);
                    dot2V.bindPgeView(viewPager, picItems.size());
                } else {
                    dot1V.setDotSize(IUtil.dip2px(context, 1));
                    dot1V.setCheckBg(R.drawable.dot_selected, R.drawable.dot_normal);
                    dot1V.bindPgeView(viewPager, picItems.size());
                }
            }
        });
        addListener();

    }

    /**
     * Keeps the title in step with the selected page and pauses the auto-advance while the user
     * drags.
     */
    private void addListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A page change that arrives before any response has loaded has no items to read
                // from.
                if (picItems == null) {
                    return;
                }
                if (i < picItems.size()) {
                    titleV.setText(picItems.get(i).getTitle());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Dragging cancels the pending advance so it does not fight the user's swipe.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        isDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (isDragging) {
                            isDragging = false;
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessageDelayed(IMG, 3000);
                            }
                        }
                        break;
                    // Either settling or idle can be the first state after a drag; the flag makes
                    // sure the 3000 ms timer restarts only once.
                    case ViewPager.SCROLL_STATE_SETTLING:

                        if (isDragging) {
                            isDragging = false;
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessageDelayed(IMG, 3000);
                            }
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // The tag is the PicItem attached to this image in bindView.
        PicItem tag = (PicItem) view.getTag();
        UrlScheme.toUrl(context, tag.getLink());
    }

    public void removeAllMsg() {
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Serves the prebuilt views as pages: instantiateItem adds the stored view to the container,
     * destroyItem removes it, and a page matches its key only by identity.
     */
    class HorizontalPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return topImages == null ? 0 : topImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = topImages.get(position);
            // FIT_XY stretches the image to fill the pager's computed width and height.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
