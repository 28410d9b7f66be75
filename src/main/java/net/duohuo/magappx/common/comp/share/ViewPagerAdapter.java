/*
 * Builds both share pages once in the constructor and hands the same two views to the pager
 * whenever it asks. After a delay, each page gets the isShowContent and isHideContent switches
 * applied, its container's full height cached, and the pager refitted to the current page. The
 * switches are public fields, so a caller sets them and then calls updateViewTwo or
 * updateViewThree for them to take effect.
 */
package net.duohuo.magappx.common.comp.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zxing.encoding.EncodingHandler;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ScrollByViewpager;

/**
 * The two looks (light and dark card) of a post shared as a long picture: author, text and pictures in a
 * "container", then the app's box (name and QR code of the post's link) when isShowContent. With
 * isHideContent the container is cut to the height the popup's slider sets; getTwoSize / getThreeSize
 * are the container's full heights. The popup snapshots the page shown.
 */
public class ViewPagerAdapter extends PagerAdapter {

    /** Re-measures the pages once their pictures had time to load. */
    public Handler mHandler = new Handler();
    /**
     * When true, update keeps a cached height instead of re-measuring and leaves the container's
     * height params as they are.
     */
    public boolean isHideContent;
    /**
     * Shows the app box on a page at its next update; false removes it from layout with GONE.
     */
    public boolean isShowContent;

    private final MagBaseActivity activity;
    private final JSONObject object;
    private final ScrollByViewpager viewPager;
    private final View layoutTwoView;
    private final View layoutThreeView;
    /**
     * Full container heights from the last measure; 0 until the first update, which forces a
     * measure.
     */
    private int twoSize;
    private int threeSize;

    public ViewPagerAdapter(MagBaseActivity activity, JSONObject object, ScrollByViewpager viewPager, ShareContentPopwindow popwindow) {
        this.activity = activity;
        this.object = object;
        this.viewPager = viewPager;
        layoutTwoView = build(false);
        layoutThreeView = build(true);
        // Both updates run 800 ms later on this thread's looper, so getTwoSize and getThreeSize
        // answer 0 until then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateViewTwo();
                updateViewThree();
            }
        }, 800);
    }

    private View build(boolean dark) {
        View page = LayoutInflater.from(activity).inflate(R.layout.share_content_page, null);
        JSONObject data = SafeJsonUtil.getJSONObject(object, "data");
        JSONObject appInfo = SafeJsonUtil.getJSONObject(object, "appInfo");
        // The dark page swaps the light page's colours: a dark grey background with white text
        // instead of a white background with dark grey text.
        page.setBackgroundColor(ContextCompat.getColor(activity, dark ? R.color.grey_dark : R.color.white));
        int textColor = ContextCompat.getColor(activity, dark ? R.color.white : R.color.grey_dark);
        ((FrescoImageView) page.findViewById(R.id.share_user_head)).loadView(SafeJsonUtil.getString(data, "user.head"), R.drawable.default_avatar, true);
        TextView nameV = page.findViewById(R.id.share_user_name);
        nameV.setText(SafeJsonUtil.getString(data, "user.name"));
        nameV.setTextColor(textColor);
        TextView circleV = page.findViewById(R.id.share_circle_name);
        circleV.setText(SafeJsonUtil.getString(object, "circle.name"));
        TextView contentV = page.findViewById(R.id.share_content);
        contentV.setText(TextFaceUtil.parseTopicLink(SafeJsonUtil.getString(data, "content")));
        contentV.setTextColor(textColor);
        LinearLayout picsV = page.findViewById(R.id.share_pics);
        JSONArray pics = SafeJsonUtil.getJSONArray(data, "pics");
        // Each picture is as wide as the display less 60 dp.
        int width = IUtil.getDisplayWidth() - IUtil.dip2px(activity, 60);
        for (int i = 0; pics != null && i < pics.size(); i++) {
            Object pic = pics.get(i);
            // A picture entry may be a json object with a url, or a bare value taken as the url
            // through String.valueOf.
            String url = pic instanceof JSONObject ? SafeJsonUtil.getString(pic, "url") : String.valueOf(pic);
            int w = SafeJsonUtil.getInteger(pic, "width");
            int h = SafeJsonUtil.getInteger(pic, "height");
            FrescoImageView picV = new FrescoImageView(activity);
            // Height keeps the aspect ratio with integer division: width 1020 and an 800x600
            // picture give 1020*600/800 = 765 px; without both sizes the picture is square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, w > 0 && h > 0 ? width * h / w : width);
            params.topMargin = IUtil.dip2px(activity, 8);
            picsV.addView(picV, params);
            picV.loadView(API.fixUrl(url), R.color.image_def);
        }
        ((TextView) page.findViewById(R.id.share_app_name)).setText(SafeJsonUtil.getString(appInfo, "name"));
        String link = SafeJsonUtil.getString(data, "link");
        // The QR code encodes the post's link, or the app's url from appInfo when the link is
        // empty, at 70 dp square.
        Bitmap qr = EncodingHandler.createQRImage(TextUtils.isEmpty(link) ? SafeJsonUtil.getString(appInfo, "url") : link,
                IUtil.dip2px(activity, 70));
        ((ImageView) page.findViewById(R.id.share_qrcode)).setImageBitmap(qr);
        return page;
    }

    /** Leaves room below the pages for the popup's bottom menu (px). */
    public void setMenuHeight(int height) {
        layoutTwoView.setPadding(0, 0, 0, height);
        layoutThreeView.setPadding(0, 0, 0, height);
    }

    public View getlayoutTwoView() {
        return layoutTwoView;
    }

    public View getlayoutThreeView() {
        return layoutThreeView;
    }

    public int getTwoSize() {
        return twoSize;
    }

    public int getThreeSize() {
        return threeSize;
    }

    public void updateViewTwo() {
        // Refits the pager to whichever page is current, not necessarily this one, after storing
        // the new height.
        twoSize = update(layoutTwoView, twoSize);
        viewPager.updateHeight(viewPager.getCurrentItem());
    }

    public void updateViewThree() {
        threeSize = update(layoutThreeView, threeSize);
        viewPager.updateHeight(viewPager.getCurrentItem());
    }

    /** Applies the switches to a page; answers the container's full height. */
    private int update(View page, int knownSize) {
        page.findViewById(R.id.share_app_box).setVisibility(isShowContent ? View.VISIBLE : View.GONE);
        View container = page.findViewById(R.id.container);
        int full = knownSize;
        // While hiding, a height already known is kept as the full height; a size of 0, never
        // measured yet, is measured anyway.
        if (!isHideContent || knownSize == 0) {
            // An exact display width and an unspecified height make the measured height the
            // container's natural content height.
            container.measure(View.MeasureSpec.makeMeasureSpec(IUtil.getDisplayWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            full = container.getMeasuredHeight();
        }
        // Only when not hiding is the height reset to wrap content, undoing a fixed cut height;
        // while hiding, any cut stays in place.
        if (!isHideContent) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(params);
        }
        return full;
    }

    @Override
    public int getCount() {
        // Always two pages: position 0 is the light look, position 1 the dark one.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same two views are reused on every call; a view already in a parent must be detached
        // first, since addView throws IllegalStateException for a view that has one.
        View page = position == 0 ? layoutTwoView : layoutThreeView;
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        // Only detaches the view; it stays built for the next instantiateItem.
        container.removeView((View) o);
    }
}
