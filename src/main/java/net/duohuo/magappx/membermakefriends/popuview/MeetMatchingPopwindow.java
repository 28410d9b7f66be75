/*
 * Centred popup shown for a match, with a picture, a text box and two buttons: one sends a message
 * to the matched user, the other continues and closes. The constructor binds the views, then calls
 * pairView, which stores the chat id. pairView also pops pairBoxV in, scaling and fading it from 0
 * to 1 over 500 ms, while the image loads. A message goes through MagappChatCore's conversation
 * service, and the popup closes whether sending succeeds or fails. dismiss plays the reverse
 * animation and removes the window only when it ends.
 */
package net.duohuo.magappx.membermakefriends.popuview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;

public class MeetMatchingPopwindow extends PopupWindow {
    @BindView(R.id.pair_pic)
    FrescoImageView pairPicV;
    @BindView(R.id.pair_box)
    View pairBoxV;
    @BindView(R.id.pair_edit_text)
    EditText pairEditTextV;
    Context mContext;

    /**
     * Set by pairView; the conversation id is built by prefixing it with "user".
     */
    String toChatId = "";
    private MeetMatchingPopupClickListener listener;

    public MeetMatchingPopwindow(Context mContext, String chatId, String url) {
        super(LayoutInflater.from(mContext).inflate(R.layout.pair_success_popwindow, null),IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding has to happen before the lines below, which read pairBoxV and pairPicV from the
        // bound fields.
        ButterKnife.bind(this,getContentView());
        this.mContext = mContext;
        setFocusable(true);
        // A fully transparent drawable, so the window itself paints no colour around the inflated
        // layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        pairBoxV.setVisibility(View.VISIBLE);
        pairView(chatId,url);



    }

    public void show(Activity context){
        showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Public, so it can be called again to point the popup at another user; each call restarts the
     * pop-in from scale and alpha 0.
     */
    public  void pairView(String chatId,String url) {
        this.toChatId = chatId;
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(pairBoxV, "alpha", 0,1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(pairBoxV, "scaleY", 0,1);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(pairBoxV, "scaleX",0,1);

        AnimatorSet animatorSet=new AnimatorSet();
        // play().with() starts all three animators together, and setDuration on the set gives each
        // of them 500 ms.
        animatorSet.play(alphaAnimator).with(scaleXAnimator)
                .with(scaleYAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
        pairPicV.loadView(url, R.color.image_def);
    }

    @OnClick(R.id.ontinue_pair)
    public void ontinuePairClick() {
        dismiss();
    }

    /**
     * Every close path, including the continue button and both send callbacks, comes through here,
     * so the window disappears only after the 500 ms shrink and fade.
     */
    @Override
    public  void dismiss() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(pairBoxV, "alpha", 1,0);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(pairBoxV, "scaleY", 1,0);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(pairBoxV, "scaleX",1,0);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.play(alphaAnimator).with(scaleXAnimator)
                .with(scaleYAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Goes through superDismiss because calling dismiss() here would re-enter this
                // override and restart the shrink.
                superDismiss();
            }
        });
    }

    public  void superDismiss(){
        super.dismiss();
    }



    @OnClick(R.id.pair_send_msg)
    public void pairSendMsgClick() {
        String pairEditV= pairEditTextV.getText().toString();
        // An empty string shows a short toast and returns without sending; text made only of
        // spaces is not empty and is sent.
        if(TextUtils.isEmpty(pairEditV)){
            Toast.makeText(mContext,"消息不可为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // Looks up or creates the conversation whose id is "user" plus toChatId, for example
        // toChatId "42" gives "user42"; the second argument is passed as 1.
        MagappChatConversation conversation = MagappChatCore.getInstance().getConversationService().createConversatinIfNotExist("user"+toChatId, 1);
        // onSucess and onFail both dismiss the popup, so this class shows the user nothing about
        // which outcome occurred.
        conversation.sendMessage(conversation.getMessageCreater().createTextMessage(pairEditV), new MagappChatConversation.OnSendCallback() {
            @Override
            public void onSucess() {
                MeetMatchingPopwindow.this.dismiss();
            }

            @Override
            public void onFail() {
                MeetMatchingPopwindow.this.dismiss();
            }
        });

    }

    public void setListener( MeetMatchingPopupClickListener listener) {
        this.listener = listener;
    }

    public interface MeetMatchingPopupClickListener{
        void onMatchingListener(boolean isDismiss);
    }
}
