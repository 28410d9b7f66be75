/*
 * Shows a full-height popup that fetches a share code word for a Share from a remote endpoint,
 * displays it and copies it to the clipboard. The constructor inflates the layout and binds views
 * and click handlers through ButterKnife. When a Share is given, it starts the request at once,
 * and the result fills the title and content asynchronously. show centers the popup over the
 * activity and slides the inner layout up, while dismiss plays the reverse animation and closes
 * the window only when it ends. The share-target buttons open an external app by package and
 * activity name and then dismiss.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import net.duohuo.core.R;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.comp.share.Share;

public class ShareWordOfCommandPopwindow extends PopupWindow {

    @BindView(butterknife.R.id.title)
    TextView titleV;
    @BindView(R.id.content)
    TextView contentV;

    Context mContext;

    public ShareWordOfCommandPopwindow(Context context, Share share) {
        super(LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.share_word_of_command_popwindow, null)
                , IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding happens before init, so titleV and contentV are already set when the request
        // callback writes to them.
        ButterKnife.bind(this,getContentView());
        setFocusable(true);
        // mContext must be assigned before init, because the result callback and dismiss both read
        // it.
        mContext = context;
        if(share != null){
            init(share);
        }

    }

    public void init(Share share){
        Net request = Net.url("http://api.example/mag/operative/v1/CodeWord/getCodeWord");
        // TextUtils.isEmpty treats null and "" alike, so an originalUrl of "" falls back to url
        // for the link parameter.
        request.param("link",TextUtils.isEmpty(share.originalUrl) ? share.url : share.originalUrl);
        request.param("pic",share.pic);
        request.param("title",share.title);

        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    titleV.setText("口令复制成功！");
                    JSONObject jsonObject = result.getData();
                    // The same code_word value is shown in contentV and placed on the clipboard as
                    // plain text.
                    contentV.setText(SafeJsonUtil.getString(jsonObject,"code_word"));
                    ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("", SafeJsonUtil.getString(jsonObject,"code_word")));
                }else {
                    // On failure the content is cleared so no earlier code word stays visible.
                    titleV.setText("口令复制失败！");
                    contentV.setText("");
                }
            }
        });
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The inner layout view is animated, not the popup window itself; a click on this view
        // also dismisses the popup.
        View menuView = getContentView().findViewById(net.duohuo.magapp.R.id.layout);
        // Translation runs from 250dp below to 0 over 200 ms while alpha rises from 0 to 1 in
        // parallel.
        ObjectAnimator
                .ofFloat(menuView, "translationY",
                        IUtil.dip2px(activity, 250), 0)
                .setDuration(200).start();
        ObjectAnimator
                .ofFloat(menuView, "alpha",
                        0.0f, 1.0f)
                .setDuration(200).start();
    }

    @OnClick({net.duohuo.magapp.R.id.wx_friend,net.duohuo.magapp.R.id.circle_friend})
    public void wxFriendClick(){
        AppUtil.openStartActivity("com.tencent.mm","com.tencent.mm.ui.LauncherUI",mContext);
        dismiss();
    }

    @OnClick({net.duohuo.magapp.R.id.qq,net.duohuo.magapp.R.id.qq_qzone})
    public void qqClick(){
        AppUtil.openStartActivity("com.tencent.mobileqq","com.tencent.mobileqq.activity.SplashActivity",mContext);
        dismiss();
    }

    @OnClick({net.duohuo.magapp.R.id.sina})
    public void sinaClick(){
        AppUtil.openStartActivity("com.sina.weibo","com.sina.weibo.SplashActivity",mContext);
        dismiss();
    }

    @OnClick({net.duohuo.magapp.R.id.box})
    public void boxClick(){

    }

    @OnClick({net.duohuo.magapp.R.id.layout})
    public void layoutClicl(){
        dismiss();
    }


    // Slides the content out first and only dismisses once the animation ends.
    @Override
    public void dismiss() {
        final View menuView = getContentView().findViewById(net.duohuo.magapp.R.id.layout);
        // Only this translation animator gets the end listener; the alpha animator has the same
        // 200 ms duration, so both finish together.
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(menuView, "translationY", 0,
                        IUtil.dip2px(mContext, 250)).setDuration(200);
        ObjectAnimator
                .ofFloat(menuView, "alpha",
                        1.0f, 0.0f)
                .setDuration(200).start();
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Only the end callback closes the window; start, repeat and cancel leave it open.
                superDismiss();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Calling dismiss() from the listener would restart the closing animation instead of reaching
     * PopupWindow's own dismissal, so this helper calls super.dismiss() directly.
     */
    private void superDismiss() {
        super.dismiss();
    }

}
