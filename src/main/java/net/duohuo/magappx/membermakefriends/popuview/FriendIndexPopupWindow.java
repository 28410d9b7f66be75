/*
 * Bottom sheet popup that offers card, chat, command and report actions plus cancel. Each action
 * calls the matching FriendIndexActionCallback method and then closes the popup. ButterKnife wires
 * the click handlers, and the binding class routes both the cancel button and the top area to
 * onCancel. show anchors the window at the bottom of the activity's decor view, then slides the
 * inner layout up while fading it in. dismiss plays the reverse and removes the window only when
 * the slide ends.
 */
package net.duohuo.magappx.membermakefriends.popuview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;

public class FriendIndexPopupWindow extends  PopupWindow{
    /**
     * May be null; every action handler checks it first, so the popup still closes when no
     * callback was given.
     */
    FriendIndexActionCallback mCallback;
    Activity mContext;
    public FriendIndexPopupWindow(Activity context,FriendIndexActionCallback mCallback){
        super(LayoutInflater.from(context).inflate(R.layout.friend_index_popupwindow_view,null), IUtil.getDisplayWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        this.mCallback=mCallback;
        ButterKnife.bind(this,getContentView());
        mContext=context;
        setFocusable(true);
        // The command row is visible only when SiteConfig's ksw_app_key is exactly the string "1";
        // any other value, null included, hides it, because equals is called on the literal.
        getContentView().findViewById(R.id.word_of_command).setVisibility("1".equals(Ioc.get(SiteConfig.class).ksw_app_key)?View.VISIBLE:View.GONE);

    }
    @OnClick(R.id.share_card)
    public void onCard(){
        if(mCallback!=null) mCallback.cardAction();
        dismiss();
    }
    @OnClick(R.id.share_chat)
    public void onChat(){
        if(mCallback!=null) mCallback.chatAction();
        dismiss();
    }
    @OnClick(R.id.word_of_command)
    public void onCommand(){
        if(mCallback!=null) mCallback.commandAction();
        dismiss();
    }
    @OnClick(R.id.report)
    public void onReport(){
        if(mCallback!=null) mCallback.reportAction();
        dismiss();
    }
    @OnClick({R.id.cancel,R.id.top})
    public void onCancel(){
        dismiss();
    }
    /**
     * Exceptions thrown while showing the window or starting the animators are caught and ignored.
     */
    public  void show(Activity context){
        try{
            showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            final View v= getContentView().findViewById(R.id.layout);
            // Both 200 ms animators run in parallel: the layout starts IUtil.dip2px(mContext,250)
            // pixels below its place and fully transparent, and ends at translationY 0 and alpha
            // 1.
            ObjectAnimator animator= ObjectAnimator.ofFloat(v,"translationY",IUtil.dip2px(mContext,250),0).setDuration(200);
            ObjectAnimator alphaanimator= ObjectAnimator.ofFloat(v,"alpha",0,1).setDuration(200);
            animator.start();
            alphaanimator.start();
        }catch (Exception e){

        }
    }

    /**
     * Overrides PopupWindow.dismiss so that every close path, including each action handler,
     * animates out first; the window is removed only from the slide animator's end callback.
     */
    @Override
    public  void dismiss(){
        final View v= getContentView().findViewById(R.id.layout);
        ObjectAnimator anmator= ObjectAnimator.ofFloat(v,"translationY",0,IUtil.dip2px(mContext,250)).setDuration(200);
        ObjectAnimator aplphaanimator= ObjectAnimator.ofFloat(v,"alpha",1,0).setDuration(200);
        aplphaanimator.start();
        anmator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calling dismiss() here would re-enter this override and start another exit
                // animation, so the listener goes through superDismiss to reach
                // PopupWindow.dismiss.
                superDismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anmator.start();

    }

    private  void superDismiss() {
        super.dismiss();
    }

    /**
     * Implemented by the host; each method runs before the popup starts its closing animation.
     */
    public interface  FriendIndexActionCallback{
        public  void  cardAction();
        public void chatAction();
        public  void  commandAction();
        public void reportAction();
    }
}
