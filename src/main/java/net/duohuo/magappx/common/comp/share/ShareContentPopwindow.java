/*
 * Shows a bottom popup that previews shared content on a pager and lets the user share a snapshot
 * of it to a social platform or save that snapshot as an image. The constructor inflates and binds
 * the layout, then calls init, which requests the content from the server and, on success, builds
 * a ViewPagerAdapter and wires the pager and seek bar to it. The hide and app toggles push their
 * flags into the adapter and refresh its two preview layouts. Sharing and downloading both draw
 * the current page into a bitmap through getBitmap. dismiss animates the bottom box out, reports
 * isShare to the registered callback, and closes the window only when the animation ends.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.ScrollByViewpager;

public class ShareContentPopwindow extends PopupWindow {

    ViewPagerAdapter adapter;
    List<JSONObject> list = new ArrayList<>();

    @BindView(R.id.viewPage)
    ScrollByViewpager viewPager;

    @BindView(R.id.bottom_box)
    View bottomBoxV;
    @BindView(R.id.circle_friend)
    View circleFriendView;
    @BindView(R.id.wx_friend)
    View wxFriendView;
    @BindView(R.id.qq)
    View qqView;
    @BindView(R.id.qq_qzone)
    View qqZoneView;
    @BindView(R.id.sina)
    View sinaView;

    @BindView(R.id.seekbar)
    SeekBar seekBar;

    /**
     * Toggled by hideViewClick and copied into the adapter; while true the seek bar is visible.
     */
    public boolean isHideContent = false;
    @BindView(R.id.hide_icon)
    ImageView hideIconV;
    /**
     * Toggled by appViewClick and copied into the adapter; it does not affect the seek bar.
     */
    public boolean isShowContent = false;
    @BindView(R.id.show_icon)
    ImageView showIconV;
    /**
     * Upper bound in pixels for the preview container heights set from the seek bar. It is static,
     * so each new popup's constructor overwrites the value for all instances.
     */
    public static int MaxHeight;
    ShareContentStateCallback shareContentStateCallback;


    /**
     * Shows a progress dialog when a share starts and hides it on result, error or cancel. Only
     * onResult sets isShare, which dismiss later reports. An exception from a dialog call is
     * swallowed so it cannot break the share callback.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.i("xsx", "开始");
            try {
                if (mContext instanceof MagBaseActivity) {
                    mContext.showProgress("分享中");
                }
            }catch (Exception e){

            }

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.i("xsx", "成功");
            isShare = true;
            try {
                if (mContext instanceof MagBaseActivity) {
                    mContext.hideProgress();
                }
            }catch (Exception e){

            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.i("xsx", "失败：" + t.getMessage());
            try {
                if (mContext instanceof MagBaseActivity) {
                    mContext.hideProgress();
                }
            }catch (Exception e){

            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.i("xsx", "取消");
            try {
                if (mContext instanceof MagBaseActivity) {
                    mContext.hideProgress();
                }
            }catch (Exception e){

            }
        }
    };

    LayoutInflater inflater;
    MagBaseActivity mContext;

    /**
     * Set by a successful share or by a download attempt; dismiss passes it to the state callback.
     */
    boolean isShare = false;

    public ShareContentPopwindow(MagBaseActivity mContex, String contentId, String contentType) {
        // The window is as wide as the display and fills its parent vertically. The layout is
        // inflated with no parent, so its root layout parameters are not applied.
        super(LayoutInflater.from(mContex).inflate(R.layout.share_content_popwindow,null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding must happen before init, which reads the bound views.
        ButterKnife.bind(this,getContentView());
        /**
         * 动态范围最大高度
         */
        if(Build.VERSION.SDK_INT<=22) {
            // Worked example: a 1920 px tall display gives 2880 up to API 22 and 5760 above it.
            MaxHeight = (int) (IUtil.getDisplayHeight() * 1.5);
        }else{
            MaxHeight = IUtil.getDisplayHeight() *3;
        }
        mContext = mContex;
        setFocusable(true);
        inflater = LayoutInflater.from(mContex);
        setBackgroundDrawable(new BitmapDrawable());
        // The adapter stays null until the request below succeeds, so the click handlers and
        // getBitmap check for null.
        init(contentId, contentType);
    }


    /**
     * Starts the asynchronous content request and, without waiting for it, hides the share buttons
     * whose platform cannot be used. The pager and seek bar listeners are attached only when the
     * response reports success. On failure the popup keeps its buttons but has no adapter.
     */
    public void init(String contentId, String contentType) {

        Net request = Net.url(API.Show.showShared);
        request.param("content_id", contentId);
        request.param("content_type", contentType);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result re) {
                if (re.success()) {
                    JSONObject data = SafeJsonUtil.getJSONObject(re.json(), "data");
                    JSONObject circle = SafeJsonUtil.getJSONObject(re.json(), "circle");
                    JSONObject appInfo = SafeJsonUtil.getJSONObject(re.json(), "appInfo");

                    // Repacks the data, circle and appInfo sections into one object for the
                    // adapter.
                    JSONObject object = new JSONObject();
                    object.put("data", data);
                    object.put("circle", circle);
                    object.put("appInfo",appInfo);

                    adapter = new ViewPagerAdapter(mContext,object,viewPager,ShareContentPopwindow.this);
                    // Reads the bottom box height at response time; a view that has not been laid
                    // out yet reports 0.
                    adapter.setMenuHeight(bottomBoxV.getHeight());

                    viewPager.setAdapter(adapter);

                    // Keeps up to two pages on each side alive, so both preview layouts stay
                    // available for resizing and snapshots.
                    viewPager.setOffscreenPageLimit(2);
                    viewPager.setCurrentItem(0);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                           // Reapplies the last seek bar value so the newly selected page gets the
                           // same scale. Both layouts are then refreshed, and the pager height
                           // follows the selected page.
                           seekBar.setProgress(mProgress);
                            adapter.updateViewTwo();
                            adapter.updateViewThree();
                           viewPager.updateHeight(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Stored so onPageSelected can restore the same value after a page
                            // change.
                            mProgress = progress;

                            /**View1*/
                            int height = adapter.getTwoSize();
                            View first  = adapter.getlayoutTwoView().findViewById(R.id.container);
                            ViewGroup.LayoutParams lp = first.getLayoutParams();
                            // Scales the layout's full height by the progress percentage and caps
                            // the result at MaxHeight. For example, a full height of 4000 at
                            // progress 50 gives 2000. With MaxHeight 2880, progress 100 gives
                            // 2880.
                            int newHeight = height*progress/100;
                            if(newHeight>MaxHeight){
                                lp.height = MaxHeight;
                            }else{
                                lp.height = newHeight;
                            }
                            first.setLayoutParams(lp);

                            /**View2*/
                            int height2 = adapter.getThreeSize();
                            View view3 = adapter.getlayoutThreeView().findViewById(R.id.container);
                            ViewGroup.LayoutParams lp2 = view3.getLayoutParams();

                            // Applies the same percentage-and-cap rule to the third layout's
                            // container.
                            int newHeight2 = height2*progress/100;
                            if(newHeight2>MaxHeight){
                                lp2.height = MaxHeight;
                            }else{
                                lp2.height = newHeight2;
                            }
                            view3.setLayoutParams(lp2);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    // A click that ScrollByViewpager reports on the pager closes the popup.
                    viewPager.setOnClickListener(new ScrollByViewpager.OnClickListener() {
                        @Override
                        public void onClickListener() {
                            ShareContentPopwindow.this.dismiss();
                        }
                    });
                }
            }
        });



        // The WeChat moments and friend buttons are hidden together when either resource string is
        // empty or the package check for com.tencent.mm returns false.
        if (TextUtils.isEmpty(mContext.getResources().getString(R.string.wx_appid))
                || TextUtils.isEmpty(mContext.getResources().getString(R.string.wx_secret))
                || !AppUtil.uninstallSoftware(mContext,"com.tencent.mm")) {
            circleFriendView.setVisibility(View.GONE);
            wxFriendView.setVisibility(View.GONE);
        }
        // The same rule applies to both QQ buttons, using the QQ keys and package.
        if (TextUtils.isEmpty(mContext.getResources().getString(R.string.qq_appid))
                || TextUtils.isEmpty(mContext.getResources().getString(R.string.qq_secret))
                || !AppUtil.uninstallSoftware(mContext,"com.tencent.mobileqq")) {
            qqView.setVisibility(View.GONE);
            qqZoneView.setVisibility(View.GONE);
        }
        // The same rule applies to the Weibo button, using the Sina keys and package.
        if (TextUtils.isEmpty(mContext.getResources().getString(R.string.sina_appid))
                || TextUtils.isEmpty(mContext.getResources().getString(R.string.sina_secret))
                || !AppUtil.uninstallSoftware(mContext,"com.sina.weibo")) {
            sinaView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.hide_view)
    public void hideViewClick(){
        // Flips the flag, updates the icon, and shows the seek bar only while the flag is on. The
        // bar is reset to 100; if that changes its value, the listener restores both containers to
        // full height, capped at MaxHeight.
        isHideContent = !isHideContent;
        hideIconV.setImageDrawable(isHideContent? mContext.getResources().getDrawable(R.drawable.selection_icon): mContext.getResources().getDrawable(R.drawable.un_selection_icon));
        seekBar.setVisibility(isHideContent?View.VISIBLE:View.GONE);
        seekBar.setProgress(100);
        if(adapter != null){
            adapter.isHideContent = isHideContent;
            adapter.updateViewTwo();
            adapter.updateViewThree();
        }
    }

    @OnClick(R.id.app_view)
    public void appViewClick(){
        // Same toggle pattern as hideViewClick, for the app-info option; the seek bar is left
        // untouched.
        isShowContent = !isShowContent;
        showIconV.setImageDrawable(isShowContent? mContext.getResources().getDrawable(R.drawable.selection_icon): mContext.getResources().getDrawable(R.drawable.un_selection_icon));
        if(adapter != null){
            adapter.isShowContent = isShowContent;
            adapter.updateViewTwo();
            adapter.updateViewThree();
        }
    }
    /**
     * The flags are public fields. This refreshes both icons and the seek bar visibility from
     * their current values without toggling them.
     */
    public void updateView(){
        hideIconV.setImageDrawable(isHideContent? mContext.getResources().getDrawable(R.drawable.selection_icon): mContext.getResources().getDrawable(R.drawable.un_selection_icon));
        showIconV.setImageDrawable(isShowContent? mContext.getResources().getDrawable(R.drawable.selection_icon): mContext.getResources().getDrawable(R.drawable.un_selection_icon));
        seekBar.setVisibility(isHideContent?View.VISIBLE:View.GONE);
    }
    @OnClick(R.id.circle_friend)
    public void circleFriendClikc() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.wx_friend)
    public void wxFriendClikc() {
        share(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.qq)
    public void qqClikc() {
        share(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.qq_qzone)
    public void qqQzoneClikc() {
        share(SHARE_MEDIA.QZONE);
    }

    @OnClick(R.id.sina)
    public void sinaClikc() {
        share(SHARE_MEDIA.SINA);
    }

    public void share(SHARE_MEDIA share) {
        // The snapshot of the current page serves as both the image and its thumbnail. getBitmap
        // returns null when the adapter or the view size is missing, and that null is passed on as
        // is.
        UMImage image = new UMImage(mContext, getBitmap());
        image.setThumb(image);
        new ShareAction(mContext)
                .withMedia( image)
                .setPlatform(share)
                .setCallback(umShareListener).share();
    }
    @OnClick(R.id.download)
    public void downloadClick(){
        // Progress shown here is hidden at the end of saveImageToSysAlbum, which also runs its
        // hide step when nothing is saved. Exceptions are swallowed.
        try {
            if (mContext instanceof MagBaseActivity) {
                mContext.showProgress("下载中");
            }
            saveImageToSysAlbum(getBitmap());
        }catch (Exception e){

        }
    }


    public Bitmap getBitmap(){
        // Page 0 snapshots the adapter's second layout, and any other page snapshots the third.
        if(adapter != null){
            return getScreen(viewPager.getCurrentItem()==0?adapter.getlayoutTwoView():adapter.getlayoutThreeView());
        }
        return getScreen(null);
    }
    /**
     * 将视图绘制成位图
     * @return 视图为空或尺寸为0时返回null
     */
    public Bitmap getScreen(View view) {
        if(view == null){
            return null;
        }
        int width = 0;
        int height = 0;
        height  =view.getHeight();
        width = view.getWidth();
        if(height == 0 || width == 0){
            return null;
        }
        // RGB_565 has no alpha channel, so the canvas is filled white first to give a white
        // backdrop behind any transparent parts of the view.
        Bitmap bitmap = Bitmap.createBitmap(width,
                height, Bitmap.Config.RGB_565);
        Canvas cas = new Canvas(bitmap);
        cas.drawColor(Color.WHITE);
        view.draw(cas);

        if(bitmap!=null && bitmap.getWidth()>4000){
            //返回的图片太宽，重设一下
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            float scaleW, scaleH;
            int toHeight = 4000;
            scaleW = (float) toHeight / srcHeight;
            scaleH = (float) toHeight / srcHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleW, scaleH); // 长和宽放大缩小的比例
            Bitmap reSizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
            // The full-size bitmap is freed because only the rescaled copy is returned.
            bitmap.recycle();
            return reSizeBitmap;
        }else{
            return bitmap;
        }
    }


    /**
     * 保存位图到本地
     *
     * @param bitmap
     */
    private void saveImageToSysAlbum(Bitmap bitmap) {

        // Writes the file only when external storage is mounted and a bitmap exists. In every
        // case, the method ends by hiding the progress dialog.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED) && bitmap != null) {

            try {
                // Set before writing, so a download attempt counts as shared when the state
                // callback runs.
                isShare = true;
                // The file is named after the current time in milliseconds, placed in the app
                // cache directory, as "<millis>.png".
                File appDir = new File(FileUtil.getCacheDir() + "/" + String.valueOf(System.currentTimeMillis()) + ".png");
                // 如果已经有文件了，删除
                if (appDir.exists()) {
                    appDir.delete();
                }

                try {
                    appDir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(appDir);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 通过io流的方式来压缩保存图片
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The toast reports the cache path, which is where the file was written.
                Ioc.get(IDialog.class).showToastShort(mContext, "保存到" + appDir.getAbsolutePath());
                try {
                    // Copies the file into the system image store, titled and described with the
                    // app name, then asks the media scanner to scan the cache file. Failures here
                    // are only logged.
                    MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                            appDir.getAbsolutePath(), mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.app_name));
                    // 通知图库更新
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir.getAbsolutePath())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mContext instanceof MagBaseActivity) {
            mContext.hideProgress();
        }
    }
    public void show(Activity activity){
        // Anchored at the bottom of the activity's decor view. The bottom box slides up from 250
        // dp below and fades in; both 200 ms animations run at the same time.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View layout = getContentView().findViewById(R.id.bottom_box);
        ObjectAnimator obj = ObjectAnimator.ofFloat(layout, "translationY", IUtil.dip2px(mContext,250),0).setDuration(200);
        ObjectAnimator.ofFloat(layout, "alpha", 0,1).setDuration(200).start();
        obj.start();

    }


    /**
     * Both the cancel button and the background layout close the popup through the animated
     * dismiss.
     */
    @OnClick({R.id.cancel,R.id.layout})
    public void layoutClick(){
        dismiss();
    }


    @Override
    public void dismiss() {
        View layout = getContentView().findViewById(R.id.bottom_box);
        ObjectAnimator obj = ObjectAnimator.ofFloat(layout, "translationY", 0,IUtil.dip2px(mContext,250)).setDuration(200);
        ObjectAnimator.ofFloat(layout, "alpha", 1,0).setDuration(200).start();
        obj.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                superDismiss();
            }

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        obj.start();
        if(shareContentStateCallback != null){
            shareContentStateCallback.callback(isShare);
        }
    }

    private void superDismiss(){
        // Clears all pending messages on the adapter's handler before the window closes.
        if(adapter!=null && adapter.mHandler != null){
            adapter.mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    /**
     * 设置分享状态的回调
     * @param shareContentStateCallback
     */
    public void setShareContentStateCallback(ShareContentStateCallback shareContentStateCallback) {
        this.shareContentStateCallback = shareContentStateCallback;
    }

    public interface ShareContentStateCallback{
        // true:表示分享了  false:表示  没有分享
        void callback(boolean shareState);
    }

    /**
     * Last value from onProgressChanged, reapplied when the page changes; it stays 0 until the
     * seek bar first moves.
     */
    private int mProgress;
    /**
     * Empty handler. Attaching a click listener still makes the view clickable, so taps on it are
     * consumed there instead of reaching an enclosing clickable view.
     */
    @OnClick(R.id.verticalscrollview)
    public void verticalscrollview(){
    }
}
