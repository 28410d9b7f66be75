/*
 * A centred popup that shares a post link through the Umeng ShareAction API to WeChat moments and
 * friends, QQ and Qzone, or Sina. The constructor binds the views with ButterKnife and shows only
 * the platform buttons whose credentials the ShareConfig reports. setConfig can then trim the
 * header or replace the message text. Each platform click funnels into share(), which builds one
 * UMWeb from the config's share data and hands it to ShareAction together with a listener. That
 * listener shows or hides the host activity's progress indicator. show() must be given an Activity
 * for the decor view to anchor on, and tapping the background or the close icon dismisses the
 * popup.
 */
package net.duohuo.magappx.common.comp.share;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

public class SharePostPopWindow extends PopupWindow {


    Context mContext;
    private ShareConfig shareConfig;

    @BindView(R.id.sina)
    View sinaV;

    @BindViews({R.id.circle_friend, R.id.wx_friend})
    View[] WeiXinVs;

    @BindViews({R.id.qq, R.id.qq_qzone})
    View[] qqVs;

    public SharePostPopWindow(Context context,ShareConfig shareConfig){
        // Width is the full display width and height matches the parent, so the translucent layout
        // covers the screen and can catch background taps.
        super(LayoutInflater.from(context).inflate(R.layout.share_post_popwindow,null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, getContentView());
        this.mContext=context;
        this.shareConfig=shareConfig;
        // With no config or no share data, the whole button box is hidden and per-platform
        // visibility is never applied.
        if(shareConfig==null || shareConfig.getShare()==null){
            View box = getContentView().findViewById(R.id.box);
            if(box!=null){
                box.setVisibility(View.GONE);
            }
            return;
        }
        // Both WeChat buttons, moments and friends, follow the same WeChat flag; the QQ pair below
        // follows the QQ flag the same way.
        for(int i=0;i<WeiXinVs.length;i++){
            WeiXinVs[i].setVisibility(shareConfig.isHasWxConfig() ? View.VISIBLE : View.GONE);
        }
        for(int i=0;i<qqVs.length;i++){
            qqVs[i].setVisibility(shareConfig.isHasQQConfig() ? View.VISIBLE : View.GONE);
        }
        sinaV.setVisibility(shareConfig.isHasSinaConfig() ? View.VISIBLE : View.GONE);
    }

    /**
     * A jsonObject with mod "1" hides the title, divider and icon row. A non-empty msg replaces
     * the content text; any other input leaves the layout as it is.
     */
    public void setConfig(JSONObject jsonObject){
        if("1".equals(SafeJsonUtil.getString(jsonObject,"mod"))){
            getContentView().findViewById(R.id.share_title).setVisibility(View.GONE);
            getContentView().findViewById(R.id.line).setVisibility(View.GONE);
            getContentView().findViewById(R.id.share_icon_view).setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject,"msg"))){
            // The content id comes from the core module's R class and is cast to TextView, so the
            // layout must provide a TextView under that id.
            TextView textView = (TextView) getContentView().findViewById(net.duohuo.core.R.id.content);
            textView.setText(SafeJsonUtil.getString(jsonObject,"msg"));
        }
    }

    /**
     * 微信分享到朋友圈
     */
    @OnClick(R.id.circle_friend)
    public void shareCircleFriend(){
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * 分享到微信好友
     */
    @OnClick(R.id.wx_friend)
    public void shareWx(){
        share(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 分享到Qq
     */
    @OnClick(R.id.qq)
    public void shareQq(){
        share(SHARE_MEDIA.QQ);
    }

    /**
     * 分享到qq空间
     */
    @OnClick(R.id.qq_qzone)
    public void shareQqZone(){
        share(SHARE_MEDIA.QZONE);
    }

    /**
     * 分享到新浪微博
     */
    @OnClick(R.id.sina)
    public void shareSina(){
        share(SHARE_MEDIA.SINA);
    }



    /**
     * 执行分享具体逻辑
     */
    public void share(SHARE_MEDIA share_media){
        // Reads shareConfig.getShare() directly, so it is only reachable once the constructor has
        // found share data and shown the buttons.
        UMWeb umWeb = new UMWeb(shareConfig.getShare().url);
        // An empty pic falls back to the bundled 256x256 app icon; otherwise the thumbnail is
        // loaded from the pic string.
        UMImage umImage=TextUtils.isEmpty(shareConfig.getShare().pic) ?
                new UMImage(mContext, R.drawable.icon_256x256):
                new UMImage(mContext, shareConfig.getShare().pic);
        umWeb.setThumb(umImage);
        String des = TextUtils.isEmpty("") ? "点击查看详情" : "";
        umWeb.setDescription(des);
        umWeb.setTitle(shareConfig.getShare().title);
        // mContext is cast to Activity here, so the popup must have been built with an Activity
        // context or this throws ClassCastException.
        new ShareAction((Activity) mContext).withMedia(umWeb).setPlatform(share_media).setCallback(umShareListener).share();
    }


    /**
     * umeng分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            try{
                if (mContext instanceof MagBaseActivity) {
                    ((MagBaseActivity) mContext).showProgress("分享中");
                }
            }catch (Exception e){

            }

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.i("xsx","成功");
            try{
                if (mContext instanceof MagBaseActivity) {
                    ((MagBaseActivity) mContext).hideProgress();
                }
            }catch (Exception e){
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            try {
                if (mContext instanceof MagBaseActivity) {
                    ((MagBaseActivity) mContext).hideProgress();
                }
            }catch (Exception e){
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            try{
                if (mContext instanceof MagBaseActivity) {
                    ((MagBaseActivity) mContext).hideProgress();
                }
            }catch (Exception e){}
        }
    };

    public void show(Activity activity){
        // Anchored on the decor view at the centre with zero offsets, then the layout fades from
        // alpha 0 to 1 over 200 ms.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ObjectAnimator.ofFloat(getContentView().findViewById(R.id.layout),"alpha",0.f, 1f).setDuration(200).start();
    }


    /**
     * Both the full-screen background layout and the close icon route here, so tapping outside the
     * card closes the popup.
     */
    @OnClick({R.id.layout,R.id.iv_close})
    public void sharePostBgClick(){
        dismiss();
    }







}
