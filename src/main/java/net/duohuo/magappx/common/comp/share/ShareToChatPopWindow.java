/*
 * A centred popup that previews a Share inside a chat conversation and sends it there. The
 * constructor binds the views and sizes the large cover at a 2:1 ratio. It also puts the
 * recipient's name in the note hint, taken from the chat contact or the conversation id. show()
 * picks one of three preview layouts by shareType and fills it, converting titles from HTML
 * through getTitleSpannable. On send, sendClick posts the optional typed note, then the share
 * message, through the conversation. It fires a "shareChat" event, calls any registered
 * SendShareCallback and dismisses.
 */
package net.duohuo.magappx.common.comp.share;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.contact.bean.Contact;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magapp.chat.message.model.MagappShareMessage;
import net.duohuo.magapp.chat.message.model.MagappTextMessage;
import net.duohuo.magappx.common.base.IconImageGet;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class  ShareToChatPopWindow extends PopupWindow {
    Context mContext;
    Share share;
    String certPicUrl;

    @BindView(R.id.title1)
    TextView title1V;
    @BindView(R.id.des2)
    TextView des2v;
    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.title2)
    TextView title2V;
    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.des)
    EditText desV;

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.sex)
    SimpleDraweeView sexV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.view1)
    LinearLayout view1;
    @BindView(R.id.view2)
    LinearLayout view2;
    @BindView(R.id.view3)
    LinearLayout view3;
    private SpannableString contentSpannable;

    boolean isGroup=false;
    long tribId;
    Activity activity;
    String myname;
    String head;

    MagappChatConversation magappChatConversation;
    String myId;
    String toUserId;
    /**
     * The conversation must not be null, because its id and type are read below to resolve the
     * recipient.
     */
    public ShareToChatPopWindow(Context context, Share share, MagappChatConversation magappChatConversation) {
        super(LayoutInflater.from(context).inflate(R.layout.share_pop_items,null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, getContentView());
        this.mContext=context;
        this.share=share;
        setFocusable(true);
        // Setting a background drawable alongside focusable and outside-touchable lets a touch
        // outside the content dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // All three preview layouts start hidden; show() reveals the one that matches shareType.
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);

        // For example, a 1080 px wide display at density 3 gives 1080 - 210 = 870 px wide, and the
        // 2:1 rule below gives 435 px high.
        int coverWidth = IUtil.getDisplayWidth() - IUtil.dip2px(mContext, 70);


        ViewGroup.LayoutParams coverParam = picV.getLayoutParams();
        coverParam.width = coverWidth;
        // cover keeps a 2:1 aspect ratio
        int coverHeight = coverParam.height = coverWidth / 2;
        picV.setLayoutParams(coverParam);
        picV.setWidthAndHeight(coverWidth, coverHeight);
        // The context must be an Activity or this cast throws ClassCastException.
        activity=(Activity)mContext;
        myname=Ioc.get(UserPreference.class).getName();
        head=Ioc.get(UserPreference.class).getHead();

        this.magappChatConversation=magappChatConversation;
        myId="" + Ioc.get(UserPreference.class).getUserId();
        // A conversation of type 2 looks up a contact of type 2, and every other type looks up
        // type 1. A null result makes the hint fall back to the raw conversation id.
        final Contact contact = MagappChatCore.getInstance().getContactManager().getContact(magappChatConversation.getConversation().conversationId, magappChatConversation.getConversationType() == 2 ? 2 : 1);
        // The note starts in the light grey shown with the hint; the close handler switches it to
        // dark grey when it clears the text.
        desV.setTextColor(ContextCompat.getColor(mContext,R.color.grey_light));
        desV.setHint("发送给"+(contact!=null?contact.showName:magappChatConversation.getConversation().conversationId)+"...");


    }

    @OnClick({R.id.close})
    public void onClick(){
        desV.setTextColor(ContextCompat.getColor(mContext,R.color.grey_dark));
        desV.setText("");


    }

    /**
     * The cached field is reset first, so each call converts the given HTML anew and the field
     * keeps only the most recent result.
     */
    public SpannableString getTitleSpannable(String title){
        contentSpannable=null;
        if(contentSpannable ==null){
            // 转成span
            Spanned spanned = StrUtil.htmlToSpan(title, IconImageGet.instance(),null);

            contentSpannable= new SpannableString(spanned);
        }
        return contentSpannable;
    }


    public void show(Activity activity){
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ObjectAnimator.ofFloat(getContentView().findViewById(R.id.layout),"alpha",0.f, 1f).setDuration(200).start();
        // Only shareType 2, 1 or 3 reveals a layout. A null share or any other type leaves the
        // three layouts as they were, which after construction means all hidden.
        if(share!=null && share.shareType==2){
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            if(share!=null){

                // In the type 2 layout, the title goes into the name line and the description into
                // the title line. The pic loads into the round head and coverPicUrl loads into the
                // sex image view.
                nameV.setText(getTitleSpannable(share.title));
                headV.loadView(share.pic, R.drawable.icon_default_link);
                titleV.setText(getTitleSpannable(share.description));

                FrescoResizeUtil.loadPic(sexV,share.coverPicUrl);

                // The certificate badge appears only when certPicUrl is non-empty.
                if(TextUtils.isEmpty(certPicUrl)){
                    headTag.setVisibility(View.GONE);
                }else{
                    headTag.setVisibility(View.VISIBLE);
                    headTag.loadView(certPicUrl,R.color.image_def);
                }
            }
        }

        if(share!=null && share.shareType==1){
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
            if(share!=null){
                title1V.setText(getTitleSpannable(share.title));
                // Unlike the titles, the type 1 description is set as plain text without HTML
                // conversion.
                des2v.setText(share.description);
                iconV.loadView(share.pic,R.drawable.icon_default_link);
            }
        }

        if(share!=null && share.shareType==3) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
            if (share != null) {
                picV.loadView(share.pic, R.drawable.icon_default_link);
                title2V.setText(getTitleSpannable(share.title));
            }
        }
    }


    @OnClick(R.id.cancel)
    public void cancleClick(View v){
        dismiss();
    }


    /**
     * 发送
     */
    @OnClick(R.id.send)
    public void sendClick(View v){
        // A null share makes the send button do nothing, and the popup stays open.
        if(share!=null){

            // A non-empty note is sent as its own text message before the share message. Both use
            // onSendCallback, so a note gives two toasts and two dismiss calls.
            if(!TextUtils.isEmpty(desV.getText().toString())){
                MagappTextMessage textMessage = magappChatConversation.getMessageCreater().createTextMessage(desV.getText().toString());
                magappChatConversation.sendMessage(textMessage, onSendCallback);
            }

            // shareType is passed as a string, so type 2 becomes "2".
            MagappShareMessage shareMessage = magappChatConversation.getMessageCreater().createShareMessage(share.shareType + "", share.title, share.description, share.pic, share.coverPicUrl, share.typeText, share.toChatUrl);
            magappChatConversation.sendMessage(shareMessage, onSendCallback);

            // The event and the callback fire right after the sends are queued, before
            // onSendCallback reports either result.
            Ioc.get(EventBus.class).fireEvent("shareChat");
            if(sendShareCallback!=null){
                sendShareCallback.sendSucess();
            }

            // The popup closes immediately; onSendCallback's later dismiss calls arrive after this
            // one.
            dismiss();

        }


    }
    /**
     * Shared by the note and the share message. Each result shows a toast and dismisses, whichever
     * message it reports on.
     */
    MagappChatConversation.OnSendCallback onSendCallback = new MagappChatConversation.OnSendCallback() {
        @Override
        public void onSucess() {
            showToast("分享成功");
            dismiss();
        }

        @Override
        public void onFail() {
            showToast("分享失败");
            dismiss();
        }
    };


    /**
     * Toasts go through the IDialog service from the Ioc container, using the context passed to
     * the constructor.
     */
    public void showToast(String msg){
        Ioc.get(IDialog.class).showToastShort(mContext, msg);;
    };

    /**
     * Optional; when left null, sending skips the callback.
     */
    public SendShareCallback sendShareCallback;
    public void setmSendShareCallback(SendShareCallback sendShareCallback){
        this.sendShareCallback=sendShareCallback;
    }

    public interface SendShareCallback {
        public void sendSucess();
    }

}
