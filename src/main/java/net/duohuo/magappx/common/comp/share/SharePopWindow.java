/*
 * Builds and drives a bottom-sheet popup for sharing content and for extra page actions. It pushes
 * a Share object to external platforms through the Umeng ShareAction API and to recent in-app chat
 * conversations. Its setters and show/hide helpers decide which rows and buttons are visible.
 * Every button runs through one onClick dispatcher, which calls the matching callback or starts a
 * share and then plays the dismiss animation. The share, collect and url fields are state that
 * onClick and the chat items read later, so setShare (and setCollect, when collecting is wanted)
 * must be called before show or before the user taps. Umeng reports share progress back through
 * the UMShareListener methods at the end.
 */
package net.duohuo.magappx.common.comp.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.contact.ContactManager;
import net.duohuo.magapp.chat.contact.bean.Contact;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.bean.AliConversationListBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.ShareMediaUtil;
import net.duohuo.magappx.common.view.ShareWordOfCommandPopwindow;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.user.ContactsListActivity;
import net.duohuo.magappx.picspecial.bean.GalleryBean;

/**
 * Acts as its own click listener for every action view and as the Umeng share listener, so all
 * outcomes come back through onClick and the onStart/onResult/onError/onCancel methods below.
 */
public class SharePopWindow extends PopupWindow implements View.OnClickListener,UMShareListener {

    @BindView(R.id.QR_code)
    ImageView QRCodeV;
    /**
     * Optional hooks supplied by the host screen; each is invoked from onClick only when non-null,
     * so leaving one unset makes its button close the popup without doing anything else.
     */
    AddBlackCallBack addBlackCallBack;
    @BindView(R.id.pic1)
    FrescoImageView pic1V;
    @BindView(R.id.pic2)
    FrescoImageView pic2V;
    @BindView(R.id.pic3)
    FrescoImageView pic3V;
    @BindView(R.id.pic_num)
    TextView picNumV;
    @BindView(R.id.pic_num_box)
    View picNumBoxV;
    @BindView(R.id.pic_box)
    ViewGroup picBoxV;
    CallBack callBack;
    CollectCallBack collectCallBack;
    /**
     * The current share payload; onClick, getContactsList and the chat item handlers read it and
     * assume it is non-null, so setShare or setTopBoxv has to run first.
     */
    Share share;
    DeleteCallBack deleteCallBack;
    ManageCallBack manageCallBack;
    EditCallBack editCallBack;
    ForumManageCallBack forumManageCallBack;
    OnRenameCallback onRenameCallback;
    @BindView(net.duohuo.core.R.id.top)
    View topV;
    @BindView(butterknife.R.id.title)
    TextView titleV;
    @BindView(R.id.top_view)
    ViewGroup topViewv;
    @BindView(R.id.top_box)
    ViewGroup topBoxv;
    /**
     * Pixel size of the card in topViewv, captured once after layout; getScreen uses them as the
     * bitmap size, so they stay 0 until setTopBoxv's layout listener has fired.
     */
    private int	imageWidth;
    private int	imageHeight;
    private OnRedPacketRecordListener onRedPacketRecordListener;
    private OnGiveRedPacketListener onGiveRedPacketListener;
    private OnPublishCommodityListener onPublishCommodityListener;
    /**
     * Cleared when the chat row is rebuilt, but getContactsList fills a local list of the same
     * name rather than this field.
     */
    private List<AliConversationListBean> conversationList = new ArrayList<>();
    Collect collect;
    /**
     * Mirrors the server's answer from checkCollect and chooses whether tapping the collect row
     * adds or cancels the collection.
     */
    boolean isCollect = false;
    Activity mContext;
    LayoutInflater inflater;
    private OpenTaskCallBack openTaskCallBack;
    LinearLayout chatLayout;
    View chatLine;
    LinearLayout shareother;
    View wxCircleFriendV;
    View wxFriendV;
    View qqV;
    View qzoneV;
    View sinaV;

    LinearLayout actionsV;
    ViewGroup  collectV;
    /**
     * Optional chat-specific link set by setChatShareUrl; when non-empty it takes the place of
     * share.toChatUrl before sharing to chat.
     */
    String url;
    /**
     * Full-featured variant: the popup spans the display width and fills the parent height, and
     * the secondary action row (shareother) stays visible with every child wired to onClick.
     */
    public SharePopWindow(final Activity context) {
        super(LayoutInflater.from(context).inflate(R.layout.share_pop_win, null),IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this,getContentView());
        this.mContext = context;
        // Focusable, so the popup takes key events such as Back while shown.
        setFocusable(true);
        inflater = LayoutInflater.from(context);
        // PopupWindow needs a non-null background on older platform versions to close on outside
        // touches and the Back key; an empty BitmapDrawable supplies one without drawing anything.
        this.setBackgroundDrawable(new BitmapDrawable());


        // The chat row and its divider start hidden; getContactsList reveals them only for a
        // logged-in user and a shareable type.
        chatLayout = (LinearLayout) this.getContentView().findViewById(R.id.chat_view);
        chatLayout.setVisibility(View.GONE);

        chatLine = this.getContentView().findViewById(R.id.chat_line);
        chatLine.setVisibility(View.GONE);

        // Press feedback and click routing for each secondary action; the platform buttons in
        // shareplat are wired later, in setShare.
        shareother = (LinearLayout) this.getContentView().findViewById(R.id.shareother);
        for(int j=0;j<shareother.getChildCount();j++){
            View v = shareother.getChildAt(j);
            IUtil.touchAlpha(v);
            v.setOnClickListener(this);
        }
        // Cancel and the dimmed top area have no branch of their own in onClick, so they only
        // reach the dismiss call at its end.
        this.getContentView().findViewById(R.id.cancel).setOnClickListener(this);
        this.getContentView().findViewById(net.duohuo.core.R.id.top).setOnClickListener(this);
        wxCircleFriendV = this.getContentView().findViewById(R.id.circle_friend);
        wxFriendV = this.getContentView().findViewById(R.id.wx_friend);
        qqV = this.getContentView().findViewById(R.id.qq);
        qzoneV = this.getContentView().findViewById(R.id.qq_qzone);
        sinaV = this.getContentView().findViewById(R.id.sina);
        this.getContentView().findViewById(R.id.word_of_command).setOnClickListener(this);
    }
    /**
     * Variant that hides the whole secondary action row and never attaches listeners to its
     * children; the openChat argument is not read.
     */
    public SharePopWindow(final Activity context, boolean openChat) {
        super(LayoutInflater.from(context).inflate(R.layout.share_pop_win, null),IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this,getContentView());
        this.mContext = context;
        setFocusable(true);
        inflater = LayoutInflater.from(context);
        this.setBackgroundDrawable(new BitmapDrawable());





        chatLayout = (LinearLayout) this.getContentView().findViewById(R.id.chat_view);
        chatLayout.setVisibility(View.GONE);

        chatLine = this.getContentView().findViewById(R.id.chat_line);
        chatLine.setVisibility(View.GONE);

        shareother = (LinearLayout) this.getContentView().findViewById(R.id.shareother);
        shareother.setVisibility(View.GONE);
        this.getContentView().findViewById(R.id.cancel).setOnClickListener(this);
        this.getContentView().findViewById(net.duohuo.core.R.id.top).setOnClickListener(this);
        wxCircleFriendV = this.getContentView().findViewById(R.id.circle_friend);
        wxFriendV = this.getContentView().findViewById(R.id.wx_friend);
        qqV = this.getContentView().findViewById(R.id.qq);
        qzoneV = this.getContentView().findViewById(R.id.qq_qzone);
        sinaV = this.getContentView().findViewById(R.id.sina);
        this.getContentView().findViewById(R.id.word_of_command).setOnClickListener(this);
    }

    /**
     * Reveals the manage row; onClick routes R.id.manage to this callback.
     */
    public void setManageCallBack(ManageCallBack manageCallBack) {
        this.manageCallBack = manageCallBack;
        this.getContentView().findViewById(R.id.manage).setVisibility(View.VISIBLE);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setCollectCallBack(CollectCallBack callBack) {
        this.collectCallBack = callBack;
    }

    /**
     * Each setter in this group stores its hook and also makes the matching row visible, so
     * calling it is what turns that action on.
     */
    public void setAddBlackCallBack(AddBlackCallBack addBlackCallBack) {
        this.addBlackCallBack = addBlackCallBack;
        this.getContentView().findViewById(R.id.addblack).setVisibility(View.VISIBLE);
    }

    public void setOnRenameCallback(OnRenameCallback onRenameCallback) {
        this.onRenameCallback = onRenameCallback;
        this.getContentView().findViewById(R.id.rename).setVisibility(View.VISIBLE);
    }

    /**
     * Switches the popup into picture-card mode: builds an image-only Share for every platform,
     * hides the other rows, and fills the top card with a title, up to three thumbnails, the
     * picture count and a QR code for the link. Tapping a platform later snapshots this card.
     */
    public void setTopBoxv(GalleryBean.ShareInfoBean shareInfo) {
        // type 1 makes onClick send a plain image (the card snapshot) instead of a web link, and
        // platforms "ALL" keeps every platform button in setShare.
        this.share = new Share();
        this.share.type = 1;
        this.share.platforms = "ALL";
        setShare(share);
        hideOtherFunction();
        hideShareCard();
        this.hideShareChat();


        // topV is swapped for topBoxv; topBoxv.getVisibility() is the flag onClick checks to
        // decide whether to snapshot the card.
        List<GalleryBean.ShareInfoBean.PicsListBean> picsList = shareInfo.getPicsList();
        topV.setVisibility(View.GONE);
        topBoxv.setVisibility(View.VISIBLE);
        topBoxv.setOnClickListener(this);
        int width =  IUtil.getDisplayWidth();
        ViewGroup.LayoutParams topLp = topViewv.getLayoutParams();
        // Card width is the display width minus 40dp; for example 1080 px at density 3 gives 1080
        // - 120 = 960 px.
        topLp.width = width - IUtil.dip2px(mContext,40);
        topViewv.setLayoutParams(topLp);
        titleV.setText(shareInfo.getTitle());
        ShapeUtil.shapeRect(topViewv,IUtil.dip2px(mContext,5),"#ffffff");

        ShapeUtil.shapeRect(picNumBoxV,IUtil.dip2px(mContext,10),"#80000000");
        //设置图片位置和大小
        ViewGroup.LayoutParams pic1Lp = pic1V.getLayoutParams();
        // The large picture spans the card at a 335:305 ratio; with a 960 px card the height is
        // 960 * 305 / 335 = 874 px, using integer division.
        pic1Lp.width = topLp.width;
        pic1Lp.height = pic1Lp.width * 305 / 335;
        pic1V.setLayoutParams(pic1Lp);
        pic1V.setWidthAndHeight(pic1Lp.width,pic1Lp.height);

        ViewGroup.LayoutParams pic2Lp = pic2V.getLayoutParams();
        // The two small pictures split the card width less a 1dp gap and use a 167:117 ratio; for
        // example (960 - 3) / 2 = 478 px wide and 478 * 117 / 167 = 334 px high.
        pic2Lp.width = (topLp.width - IUtil.dip2px(mContext,1)) / 2;
        pic2Lp.height = pic2Lp.width  * 117 / 167;
        pic2V.setLayoutParams(pic2Lp);
        pic2V.setWidthAndHeight(pic2Lp.width,pic2Lp.height);

        // The box holding the small pictures takes their height so the row does not collapse or
        // stretch.
        ViewGroup.LayoutParams picBoxLp = picBoxV.getLayoutParams();
        picBoxLp.height = pic2Lp.height;
        picBoxLp.width = topLp.width;
        picBoxV.setLayoutParams(picBoxLp);

        ViewGroup.LayoutParams pic3Lp = pic3V.getLayoutParams();
        pic3Lp.width = pic2Lp.width;
        pic3Lp.height = pic2Lp.height;
        pic3V.setLayoutParams(pic3Lp);
        pic3V.setWidthAndHeight(pic3Lp.width,pic3Lp.height);
        // The count shows the real list size, but thumbnails load only when at least three
        // pictures exist, so with one or two the image views keep their default colour.
        if(picsList != null) {
            picNumV.setText( picsList.size() + "");
        }

        if(picsList != null && picsList.size() >= 3) {
            pic1V.loadView(picsList.get(0).getTburl(), R.color.image_def);
            pic2V.loadView(picsList.get(1).getTburl(), R.color.image_def);
            pic3V.loadView(picsList.get(2).getTburl(), R.color.image_def);
        }


        // The QR code encodes shareInfo.getLink() at 60dp square.
        Bitmap bitmap = EncodingHandler.createQRImage(shareInfo.getLink(), IUtil.dip2px(mContext,60));
        QRCodeV.setImageBitmap(bitmap);
        // Width and height are only known after layout, so a one-shot global layout listener
        // records them and removes itself straight away to avoid running on every later layout
        // pass.
        topViewv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                topViewv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageWidth = topViewv.getWidth();
                imageHeight = topViewv.getHeight();
            }
        });
    }
    /**
     * Scales a bitmap to 720 px wide and keeps its aspect ratio; for example 1080x1620 uses a
     * factor of 0.667 and yields 720x1080. onClick calls it only for bitmaps wider than 720 px,
     * though a narrower input would be enlarged.
     */
    public Bitmap setImgSize(Bitmap bitmap) {
        //获得图片的宽，高
        int bitmapWid = bitmap.getWidth();
        int bitmapHigh = bitmap.getHeight();
        float scaleWidth = 720.0f/bitmapWid;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        Bitmap	newbm = Bitmap.createBitmap(bitmap , 0, 0, bitmapWid, bitmapHigh, matrix, true);
        bitmap = newbm;

        return bitmap;
    }
    /**
     * Fills the horizontal chat row with up to ten of the most recent conversations; tapping one
     * shares to it. It must run after setShare because it reads share.shareType and
     * share.typeText.
     */
    public void getContactsList(){

        // Logged-out users and shareType 0 both get the chat row, its divider and the share_chat
        // button hidden.
        if(!UserApi.checkLogin()){
            chatLayout.setVisibility(View.GONE);
            chatLine.setVisibility(View.GONE);
            this.getContentView().findViewById(R.id.share_chat).setVisibility(View.GONE);

        }else{
            if(share.shareType == 0){
                chatLayout.setVisibility(View.GONE);
                chatLine.setVisibility(View.GONE);
                this.getContentView().findViewById(R.id.share_chat).setVisibility(View.GONE);

            }else{
                // Old items are removed first, so calling this again rebuilds the row instead of
                // appending duplicates.
                chatLayout.removeAllViews();
                conversationList.clear();
                chatLayout.setVisibility(View.VISIBLE);
                chatLine.setVisibility(View.VISIBLE);
                //加载设置会话页面
                try {
                    // Any exception from the chat service or from inflating is swallowed, which
                    // leaves the row visible but possibly empty or partly filled.
                    final List<MagappChatConversation> conversationList = MagappChatCore.getInstance().getConversationService().getConversationList();
                    sortConversationByLastTime(conversationList);
                    // Sorted newest first, then capped: 25 conversations show the first 10; 4
                    // conversations show all 4.
                    int size = conversationList.size()>10 ? 10:conversationList.size();
                        for (int i = 0;i<size;i++){
                            final MagappChatConversation magappChatConversation = conversationList.get(i);
                                View inflate = inflater.inflate(R.layout.share_popwindow_chat_view, null);
                                View chatItems = inflate.findViewById(R.id.chat_items);
                                final FrescoImageView headView = (FrescoImageView) inflate.findViewById(R.id.head_view);
                                final TextView userName = (TextView) inflate.findViewById(R.id.user_name);

                                // Conversation type 2 looks up contact type 2, and every other
                                // type looks up type 1. Without a cached contact, the raw
                                // conversation id is shown as the name.
                                Contact contact = MagappChatCore.getInstance()
                                        .getContactManager().getContact(magappChatConversation.getConversation().conversationId, magappChatConversation.getConversationType() == 2 ? 2 : 1);
                                headView.loadView(contact == null ? "" : contact.head, R.color.image_def, true);
                                userName.setText(contact == null ? magappChatConversation.getConversation().conversationId : contact.showName);
                                // An uncached contact is fetched asynchronously and the same head
                                // and name views are refreshed on success; a failure leaves the id
                                // as the name.
                                if (contact == null) {
                                    MagappChatCore.getInstance().getContactManager().fetchContact(magappChatConversation.getConversation().conversationId, magappChatConversation.getConversationType() == 2 ? 2 : 1, new ContactManager.FetchContactCallback() {
                                        @Override
                                        public void onSuccess() {
                                            Contact contact = MagappChatCore.getInstance()
                                                    .getContactManager().getContact(magappChatConversation.getConversation().conversationId, magappChatConversation.getConversationType() == 2 ? 2 : 1);
                                            headView.loadView(contact == null ? "" : contact.head, R.color.image_def, true);
                                            userName.setText(contact == null ? magappChatConversation.getConversation().conversationId : contact.showName);
                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });
                                }

                                // The conversation is kept as the view tag so the click handler
                                // can read it back from v.
                                chatItems.setTag(magappChatConversation);
                                chatItems.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The typeText "shareRrcode" sends share.pic as an image
                                        // message straight to the conversation; every other type
                                        // opens ShareToChatPopWindow with a link.
                                        if ("shareRrcode".equals(share.typeText)){
                                            MagappChatConversation conversation = (MagappChatConversation) v.getTag();
                                            sendShareRrcode(conversation);
                                            dismiss();
                                            return;
                                        }
                                            // Same rule as the share_chat button: a non-empty url
                                            // from setChatShareUrl wins, otherwise toChatUrl is
                                            // used.
                                            if (!TextUtils.isEmpty(url)) {
                                                share.url = url;
                                            }else {
                                                share.url = share.toChatUrl;
                                            }
                                            new ShareToChatPopWindow(mContext, share, magappChatConversation).show(mContext);

                                        dismiss();

                                    }
                                });
                                chatLayout.addView(inflate);
                        }

                } catch (Exception e) {
                }


            }
        }
    }
    /**
     * 发送图片分享者二维码
     */
    public void sendShareRrcode(final  MagappChatConversation magappChatConversation){

        // share.pic is treated as a local file path here; the resized copy is written beside it
        // with "temp.jpg" appended to the full path.
        final String fullsrc = share.pic;
        final String tempSrc = fullsrc + "temp.jpg";
        final File file = new File(fullsrc);
        try {
            int outWidth;
            int outHeight;
            FileInputStream fin = new FileInputStream(file);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image dimensions without decoding the pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fin, null, opts);
            outWidth = opts.outWidth;
            outHeight = opts.outHeight;
            // rate is width over height. Very tall images (rate < 0.28) and wide ones (1 < rate <
            // 3.5) are limited by width; everything else is limited by height. The limit is 1028
            // px either way.
            float rate = (float) outWidth / (float) outHeight;

            // For example, 3000x1000 (rate 3.0) becomes 1028 wide and 1000 / 3000 * 1028 = 342
            // high, and 500x2000 (rate 0.25) is left at 500x2000 because its width is under 1028.
            if ((double) rate < 0.28 || (rate > 1 && (double) rate < 3.5)) {
                if (outWidth > 1028) {
                    outHeight = (int) ((float) outHeight / (float) outWidth * 1028);
                    outWidth = 1028;
                }
            } else {
                // For example, 1000x2000 (rate 0.5) takes this branch: height becomes 1028 and
                // width 0.5 * 1028 = 514.
                if (outHeight > 1028) {
                    outHeight = 1028;
                    outWidth = (int) (rate * outHeight);

                }
            }
            Bitmap localImage = PhotoUtil.getLocalImage(new File(fullsrc), outWidth, outHeight);
            Bitmap bmp1 = ImageUtil.zoomBitmap(localImage, outWidth, outHeight);
            // The EXIF orientation is applied after scaling so the sent image displays upright.
            int degress = ImageUtil.getExifOrientation(fullsrc);
            Bitmap bmp = ImageUtil.rotateBitmap(degress, bmp1);
            final File tempFile = new File(tempSrc);
            // The image is recompressed at quality 90 into the temp file, and that file is what
            // the message carries, with the computed size as its dimensions.
            PhotoUtil.compressImage(bmp, tempFile, 90);
            final int outWidth1 = outWidth;
            final int outHeigh1 = outHeight;
            // The toast reports the send outcome. Exceptions before this point, such as a missing
            // file, are caught below and nothing is shown.
            magappChatConversation.sendMessage(magappChatConversation.getMessageCreater().createImageMessage(tempFile, outWidth1, outHeigh1), new MagappChatConversation.OnSendCallback() {
                @Override
                public void onSucess() {
                    Ioc.get(IDialog.class).showToastShort(mContext, "分享成功");
                }

                @Override
                public void onFail() {
                    Ioc.get(IDialog.class).showToastShort(mContext, "分享失败");
                }
            });

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sorts in place by time_stamp, descending. Equal stamps compare as 0, so their relative order
     * does not matter for the result.
     */
    private void sortConversationByLastTime(List<MagappChatConversation> conversations) {
        Collections.sort(conversations, new Comparator<MagappChatConversation>() {
            @Override
            public int compare(MagappChatConversation lhs, MagappChatConversation rhs) {
                if (rhs.getConversation().time_stamp == lhs.getConversation().time_stamp)
                    return 0;
                return rhs.getConversation().time_stamp > lhs.getConversation().time_stamp ? 1 : -1;
            }
        });
    }
    /**
     * Hides the secondary action row, the same effect as the second constructor.
     */
    public void hideOtherFunction(){
        getContentView().findViewById(R.id.shareother).setVisibility(View.GONE);
    }
    /**
     * Asks the server whether collect.getKey() is already collected and updates the collect row to
     * match. It relies on collectV having been looked up, which setCollect does before calling it.
     */
    public void checkCollect() {
        Net net = Net.url("http://app.magsite.example/mag/user/v1/User/isCollect");
        net.param("key", collect.getKey());
        net.get(new Task<Result>() {

            @Override
            public void onResult(Result obj) {
                if (obj.success()) {
                    // Child 0 of the collect row is its icon and child 1 its label. A failed
                    // request leaves both, and isCollect, unchanged.
                    isCollect = obj.getData().getBoolean("isCollect");
                    if (isCollect) {

                        ((TextView) collectV.getChildAt(1)).setText("取消收藏");
                        ((ImageView) collectV.getChildAt(0)).setImageResource(R.drawable.share_more_btn_uncollection);
                    } else {
                        ((TextView) collectV.getChildAt(1)).setText("收藏");
                        ((ImageView) collectV.getChildAt(0)).setImageResource(R.drawable.share_more_btn_collection);
                    }
                }
            }
        });

    }

    /**
     * A null Collect leaves the collect row hidden and skips the server check; onClick's collect
     * branch reads collect, so it must only be reachable after a non-null one is set here.
     */
    public void setCollect(Collect collect) {

        this.collect = collect;
        if (collect != null) {
            collectV = (ViewGroup)this.getContentView().findViewById(R.id.collect);
            collectV.setVisibility(View.VISIBLE);

            checkCollect();
        }
    }

    /**
     * Anchors the popup to the bottom of the activity's decor view, then slides the content up
     * from 250dp below while fading it in over 200 ms.
     */
    public void show(Activity mContext) {
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View view = this.getContentView().findViewById(R.id.layout);
        ObjectAnimator.ofFloat(view, "translationY", new float[]{IUtil.dip2px(this.mContext,250),0}).setDuration(200L).start();
        ObjectAnimator.ofFloat(view, "alpha", new float[]{0,1}).setDuration(200L).start();
    }

    public void hideRefresh() {
        getContentView().findViewById(R.id.refresh).setVisibility(View.GONE);
    }

    public void hideCopyLink() {
        getContentView().findViewById(R.id.copyurl).setVisibility(View.GONE);
    }

    public void hideCollect() {
        getContentView().findViewById(R.id.collect).setVisibility(View.GONE);
    }

    public void showCollect() {
        getContentView().findViewById(R.id.collect).setVisibility(View.VISIBLE);
    }

    public void hideReport() {
        getContentView().findViewById(R.id.report).setVisibility(View.GONE);
    }

    public void hideLine() {
        getContentView().findViewById(R.id.separateline).setVisibility(View.GONE);
    }

    public void hideTitle() {
        getContentView().findViewById(R.id.share_title).setVisibility(View.GONE);
    }

    public void showTitle() {
        getContentView().findViewById(R.id.share_title).setVisibility(View.VISIBLE);
    }

    public void setTitle(String text) {
        TextView tv = (TextView) getContentView().findViewById(R.id.share_title);
        tv.setText(text);
    }
    /**
     * The row is shown only when SiteConfig.ksw_app_key equals "1"; any other value, or null,
     * hides it.
     */
    public  void showWordOfCommand(){
        String isTaoBaoOpen = Ioc.get(SiteConfig.class).ksw_app_key;
        getContentView().findViewById(R.id.word_of_command).setVisibility(
                "1".equals(isTaoBaoOpen)?View.VISIBLE:View.GONE);
    }
    public void hideBlack() {
        getContentView().findViewById(R.id.addblack).setVisibility(View.GONE);
    }

    public void hideManage() {
        getContentView().findViewById(R.id.manage).setVisibility(View.GONE);
    }

    public void hideHorizontalBox() {
        getContentView().findViewById(R.id.horizontal_box).setVisibility(View.GONE);
    }

    public void showShareCard() {
        getContentView().findViewById(R.id.share_card).setVisibility(View.VISIBLE);
    }

    public void hideShareCard() {
        getContentView().findViewById(R.id.share_card).setVisibility(View.GONE);
    }

    public void hideShareChat() {
        getContentView().findViewById(R.id.share_chat).setVisibility(View.GONE);
    }

    public void showShareChat() {
        getContentView().findViewById(R.id.share_chat).setVisibility(View.VISIBLE);
    }

    public void hideShareChatItem() {
        getContentView().findViewById(R.id.chat_view).setVisibility(View.GONE);
    }



    /**
     * Overridden so every dismiss, including from outside touches, first slides the content down
     * 250dp and fades it out over 200 ms; the window itself is closed only in onAnimationEnd.
     */
    @Override
    public void dismiss() {
        final View view = this.getContentView().findViewById(R.id.layout);
        // Only the translation animator gets the end listener; the alpha animator runs alongside
        // it for the same 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0,IUtil.dip2px(this.mContext,250)}).setDuration(200L);
        ObjectAnimator.ofFloat(view, "alpha", new float[]{1,0}).setDuration(200L).start();
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // super.dismiss() is called through a helper because the anonymous listener cannot
                // call the outer class's super method directly.
                superDismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        animator.start();

    }

    /**
     * Clock-in layout: removes the platform buttons, the divider and the report row.
     */
    public void setClockinStyle() {
        getContentView().findViewById(R.id.shareplat).setVisibility(View.GONE);
        getContentView().findViewById(R.id.separateline).setVisibility(View.GONE);
        getContentView().findViewById(R.id.report).setVisibility(View.GONE);

    }

    /**
     * Topic layout: copy link, refresh and report are hidden and the share card button is shown.
     */
    public void setTopicStyle() {
        hideCopyLink();
        hideRefresh();
        showShareCard();
        hideReport();

    }

    /**
     * Stores the payload and configures the platform buttons. A button stays visible when
     * platforms is "ALL" or equals its tag; for example platforms "QQ" leaves only the button
     * tagged "QQ". The buttons get their click listener only here.
     */
    public void setShare(Share share) {
        this.share = share;
        LinearLayout ll = (LinearLayout)this.getContentView().findViewById(R.id.shareplat);
        for(int i =0;i<ll.getChildCount();i++){
            View v = ll.getChildAt(i);
            IUtil.touchAlpha(v);
            // share.platforms must be non-null, because equals is called on it.
            v.setVisibility((share.platforms.equals("ALL") || share.platforms.equals(v.getTag()))?View.VISIBLE:View.GONE);
            v.setOnClickListener(this);
        }

        // setView runs after the tag filter so that it can hide platforms without keys or without
        // the app installed; run in the other order, the filter would make them visible again.
        setView();
    }

    /**
     * Used by both chat paths: when non-empty it overrides share.toChatUrl.
     */
    public void setChatShareUrl(String url){
        this.url = url;
    }

    /**
     * Hides a platform's buttons when its app id or secret string resource is empty, or when
     * AppUtil.uninstallSoftware returns false for that platform's package. Both buttons of a pair
     * hide together.
     */
    private void setView(){
        if(getContentView().getResources().getString(R.string.wx_appid).equals("")|| getContentView().getResources().getString(R.string.wx_secret).equals("")||!AppUtil.uninstallSoftware(mContext,"com.tencent.mm")){
            wxCircleFriendV.setVisibility(View.GONE);
            wxFriendV.setVisibility(View.GONE);
        }
        if(getContentView().getResources().getString(R.string.qq_appid).equals("")|| getContentView().getResources().getString(R.string.qq_secret).equals("")||!AppUtil.uninstallSoftware(mContext,"com.tencent.mobileqq")){
            qqV.setVisibility(View.GONE);
            qzoneV.setVisibility(View.GONE);
        }
        if(getContentView().getResources().getString(R.string.sina_appid).equals("")|| getContentView().getResources().getString(R.string.sina_secret).equals("")||!AppUtil.uninstallSoftware(mContext,"com.sina.weibo")){
            sinaV.setVisibility(View.GONE);
        }
    }

    private void superDismiss() {
        super.dismiss();
    }

    /**
     * Single dispatcher for every clickable row. Each branch runs its hook if one is set; all
     * paths end in dismiss() except the early return for a sina tap when that check fails.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Cancel deliberately does nothing here, so it only gets the dismiss at the end.
        if (v.getId() == R.id.cancel) {

        } else if (v.getId() == R.id.refresh) {
            if (callBack != null) {
                callBack.onRefresh();

            }
        } else if (v.getId() == R.id.give_red_packet){
            if (onGiveRedPacketListener!=null){
                onGiveRedPacketListener.onGiveRedPacket();
            }
        }else if (v.getId() == R.id.red_packet_record){
            if (onRedPacketRecordListener!=null){
                onRedPacketRecordListener.onRedPacketRecord();
            }
        }else if (v.getId() == R.id.publish_commodity){
            if (onPublishCommodityListener!=null){
                onPublishCommodityListener.onPublishCommodityListener();
            }
        }else if(v.getId() == R.id.word_of_command){
            // The word-of-command popup opens only after UserApi.afterLogin has made sure the user
            // is logged in.
            UserApi.afterLogin(mContext, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    new ShareWordOfCommandPopwindow(mContext,share).show(mContext);
                }
            });
        } else if (v.getId() == R.id.collect) {
            // isCollect decides the request: the add request sends the Collect's title, pic,
            // category, key, link and target user, and the cancel request sends only the key. The
            // server message is shown on failure. isCollect is not updated here because the popup
            // closes anyway.
            if (!isCollect) {

                UserApi.afterLogin(mContext, new UserApi.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        Net net = Net.url("http://app.magsite.example/mag/user/v1/User/userCollectAdd");
                        net.param("title", collect.getTitle());
                        net.param("pic", collect.getPic());
                        net.param("cat_name", collect.getCatName());
                        net.param("key", collect.getKey());
                        net.param("link", collect.getLink());
                        net.param("to_user_id", collect.getUserId());
                        net.get(new Task<Result>() {

                            @Override
                            public void onResult(Result obj) {
                                if (obj.success()) {
                                    Ioc.get(DialogImpl.class).showToastShort(mContext, "收藏成功");
                                    if(collectCallBack != null){
                                        collectCallBack.onCollect();
                                    }
                                } else {
                                    Ioc.get(DialogImpl.class).showToastShort(mContext, obj.msg());
                                }
                            }
                        });
                    }
                });

            } else {

                UserApi.afterLogin(mContext, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Net net = Net.url("http://app.magsite.example/mag/user/v1/User/cancelCollect");
                        net.param("key", collect.getKey());
                        net.get(new Task<Result>() {

                            @Override
                            public void onResult(Result obj) {
                                if (obj.success()) {
                                    Ioc.get(DialogImpl.class).showToastShort(mContext, "已取消");
                                    if(collectCallBack != null){
                                        collectCallBack.onUnColect();
                                    }
                                } else {
                                    Ioc.get(DialogImpl.class).showToastShort(mContext, obj.msg());
                                }
                            }
                        });
                    }
                });



            }
        } else if (v.getId() == R.id.copyurl) {
            // ClipboardManager and ClipData exist from API 11; older devices get a toast instead
            // of a copy.
            if(Build.VERSION.SDK_INT>= 11){
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(
                        ClipData.newPlainText(null,
                                share.url
                        )
                );
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(mContext,"内容已复制到剪贴板",0).show();
            }else{
                Ioc.get(IDialog.class).showToastShort(mContext, "剪贴板手机不支持");
            }

        } else if (v.getId() == R.id.report) {
            if (callBack != null) {
                callBack.onReport();
            }
        } else if (v.getId() == R.id.delete) {
            if (deleteCallBack != null) {
                deleteCallBack.onDelte();
            }
        } else if (v.getId() == R.id.edit) {
            if (editCallBack != null) {
                editCallBack.onEdit();
            }
        } else if (v.getId() == R.id.manage) {
            if (manageCallBack != null) {
                manageCallBack.onManage();
            }
        } else if (v.getId() == R.id.forumManage) {
            if (forumManageCallBack != null) {
                forumManageCallBack.onForumManageCallBack();
            }
        } else if (v.getId() == R.id.share_card) {
            if (callBack != null) {
                callBack.onCard();
            }
        } else if (v.getId() == R.id.addblack) {
            if (addBlackCallBack != null) {
                addBlackCallBack.onAdd();
            }
        } else if (v.getId() == R.id.rename) {
            if (onRenameCallback != null) {
                onRenameCallback.onRename();
            }
        }
        else if (v.getId() == R.id.share_chat){
            // Logged-in users pick a contact in ContactsListActivity, which receives the Share
            // serialised to a JSON string as the "shareInfo" extra; logged-out users are sent to
            // the login scheme.
            if (UserApi.checkLogin()){
                //分享到聊天
                    if (!TextUtils.isEmpty(url)) {
                        share.url = url;
                    }else {
                        share.url = share.toChatUrl;
                    }

                    // share.url is set before serialising, so the contact list gets the
                    // chat-specific link.
                    Intent intent = new Intent();
                    intent.setClass(mContext, ContactsListActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("share",share);
                    JSONObject jsObject = new JSONObject();
                    intent.putExtra("shareInfo", jsonObject.getJSONObject("share").toString());
                    mContext.startActivity(intent);
            }else{
              UrlSchemeProxy.login(mContext).go();

            }
        }else {
            try {
                // Remaining clicks are platform buttons whose tag is a SHARE_MEDIA name. In
                // picture-card mode the card is first drawn into share.mBitmap, which then takes
                // precedence as the shared image.
                if(topBoxv.getVisibility()==View.VISIBLE){

                    Bitmap screen = getScreen();
                    Bitmap bitmap = screen;
                    // getScreen may return null when memory is short; then mBitmap is null and the
                    // image falls back to the URL or icon rules below.
                    if (bitmap!=null&&bitmap.getWidth()>720){
                        bitmap = setImgSize(bitmap);
                    }
                    share.mBitmap = bitmap;
                }
                String tag = (String) v.getTag();
                // The "SINA" tag checks the app again and returns without sharing or dismissing
                // when AppUtil.uninstallSoftware returns false.
                if(("SINA").equals(tag)){
                    if(!AppUtil.uninstallSoftware(mContext, "com.sina.weibo")){
                        return;
                    }
                }
                // A null or unknown tag makes Enum.valueOf throw; the empty catch below absorbs it
                // and the popup just closes.
                SHARE_MEDIA share_media = Enum.valueOf(SHARE_MEDIA.class, tag);
                UMImage image = null;
                // Image priority: the snapshot bitmap, then the app icon when both pic and
                // imageurl are empty, then imageurl for type 1 or pic for other types.
                if(share.mBitmap!=null){
                image = new UMImage(mContext, share.mBitmap);
                }else if (TextUtils.isEmpty(share.pic) && TextUtils.isEmpty(share.imageurl)) {
                    image = new UMImage(mContext, R.drawable.icon_256x256);
                } else {
                    image = new UMImage(mContext, share.type == 1 ? share.imageurl : share.pic);
                }
                // type 1 shares the image alone and uses the image as its own thumbnail; other
                // types share a link card.
                if (share.type == 1) {
                    image.setThumb(image);
                    new ShareAction(mContext).withMedia(image).setPlatform(share_media).setCallback(this).share();
                } else {

                        // A WEIXIN share becomes a mini-program card only when wxapplet exists
                        // with both path and ghId non-empty; otherwise it falls back to the web
                        // card.
                        if(share_media == SHARE_MEDIA.WEIXIN && share.wxapplet!=null && !TextUtils.isEmpty(share.wxapplet.path)&& !TextUtils.isEmpty(share.wxapplet.ghId)){
                           UMMin min=new UMMin(share.url);
                            min.setThumb(image);
                            min.setTitle(share.title);
                            if(TextUtils.isEmpty(share.description)){
                                share.description = "点击查看详情";
                            }
                            min.setDescription(share.description);
                            min.setPath(share.wxapplet.path);

                            min.setUserName(share.wxapplet.ghId);
                            new ShareAction(mContext).withMedia(min).setPlatform(share_media).setCallback(this).share();
                        }else {
                         // Web card with title, thumbnail and description. An empty description is
                         // replaced with a default text, which also changes the stored share
                         // object.
                         UMWeb web = new UMWeb(share.url);
                         web.setThumb(image);
                         if (TextUtils.isEmpty(share.description)) {
                             share.description = "点击查看详情";
                         }
                         web.setDescription(share.description);
                         web.setTitle(share.title);
                         new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(this).share();
                        }
                    }
            } catch (Exception e) {

            }
        }

        // Runs for every branch, including the ones that finished asynchronous work, so the popup
        // closes as soon as the action is started.
        dismiss();
    }
    /**
     * Draws topViewv onto a white ARGB_8888 bitmap of the recorded size and rounds its corners by
     * 5dp. It returns null when the estimated size reaches the memory limit.
     */
    public Bitmap getScreen() {
        // A one-row bitmap is made first just to read the row stride for this width.
        Bitmap longBitmap = Bitmap.createBitmap(imageWidth, 1,Bitmap.Config.ARGB_8888);
        int rowBytes = longBitmap.getRowBytes();// 像素在内存中所占的字节数，为每行字节数x1行
        // Estimated size is stride times height; for example a 960 px width gives 3840 bytes per
        // row, and at 1400 px high that is 5,376,000 bytes, compared against the heap limit.
        int totalBytes = rowBytes * imageHeight;
        if (totalBytes >= getAvailMemory()) {
            return null;
        } else {
            // The white fill matters because ARGB_8888 starts transparent, and transparent corners
            // would look dark on some targets.
            longBitmap = Bitmap.createBitmap(imageWidth,
                    imageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(longBitmap);
            canvas.drawColor(Color.WHITE);
            topViewv.draw(canvas);
            return PhotoUtil.getBimapRound(longBitmap, IUtil.dip2px(mContext,5));
        }

    }
    /**
     * 获取系统最大值内存资源
     */
    private long getAvailMemory() {
        // Runtime.maxMemory is the VM's heap ceiling, not the memory currently free.
        return Runtime.getRuntime().maxMemory();

    }

    /**
     * addDelete, addEdit and addForumManage store the hook and, only for a non-null one, wire the
     * row to onClick and show it; passing null leaves the row as it was.
     */
    public void addDelete(DeleteCallBack callBack) {
        this.deleteCallBack = callBack;
        if (callBack != null) {
            View delete = getContentView().findViewById(R.id.delete);
            delete.setOnClickListener(this);
            delete.setVisibility(View.VISIBLE);
        }
    }

    public void addEdit(EditCallBack callBack) {
        this.editCallBack = callBack;
        if (callBack != null) {
            View edit = getContentView().findViewById(R.id.edit);
            edit.setOnClickListener(this);
            edit.setVisibility(View.VISIBLE);

        }
    }

    public void addForumManage(ForumManageCallBack callBack) {
        this.forumManageCallBack = callBack;
        if (callBack != null) {
            View forumManage = getContentView().findViewById(R.id.forumManage);
            forumManage.setOnClickListener(this);
            forumManage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Umeng calls this when a share begins; a progress dialog is shown only when the host is a
     * MagBaseActivity.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        try {
            if (mContext instanceof MagBaseActivity) {
                ((MagBaseActivity) mContext).showProgress("分享中");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Successful share: hides the progress dialog, reports title and url to the success endpoint
     * without reading the reply, tells callBack the platform name, and for platforms that
     * ShareMediaUtil.isUmengMedia accepts, runs openTaskCallBack.
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {

        try {
            if (mContext instanceof MagBaseActivity) {
                ((MagBaseActivity) mContext).hideProgress();


            }

        } catch (Exception e) {

        }
        // The callback sends share.title and share.url as they are after onClick, so a default
        // description set there does not affect it.
        Net net = Net.url("http://app.magsite.example/mag/user/v1/share/successCallBack");
        net.param("title", share.title);
        net.param("url", share.url);
        net.get(new Task<Result>() {

            @Override
            public void onResult(Result obj) {
            }
        });

        if (callBack != null) {
            callBack.onShareSuccess(platform.toString());
        }

        //分享成功后开启任务
        if (ShareMediaUtil.isUmengMedia(platform)) {
            // openTaskCallBack is only read here; when it was never set, nothing runs.
            if (openTaskCallBack != null) {
                openTaskCallBack.onOpenTaskCallBack();
            }
        }
    }

    /**
     * Errors are passed to onShareCancle with the throwable's message, so the host sees errors and
     * cancellations through the same method.
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        try {
            if (mContext instanceof MagBaseActivity) {
                ((MagBaseActivity) mContext).hideProgress();
            }
            if (callBack != null) {
                callBack.onShareCancle(t.getMessage());
            }
        } catch (Exception e) {

        }
    }

    /**
     * A cancellation passes the platform name to onShareCancle, while onError passes a message, so
     * the string carries different things in the two cases.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        try {
            if (mContext instanceof MagBaseActivity) {
                ((MagBaseActivity) mContext).hideProgress();
            }
            if (callBack != null) {
                callBack.onShareCancle(platform.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * A class with empty methods rather than an interface, so a host overrides only the events it
     * needs; onRefresh, onReport and onCard come from buttons, and the share methods from the
     * Umeng listener.
     */
    public static class CallBack {
        public void onRefresh() {

        }

        public void onReport() {

        }

        public void onShareSuccess(String tag) {

        }

        public void onShareCancle(String tag) {

        }

        public void onCard() {

        }
    }

    public void showManage(){

    }

    /**
     * The collect hook gets onCollect after a successful add and onUnColect after a successful
     * cancel, never on failure.
     */
    public static interface CollectCallBack {
        public void onCollect();
        public void onUnColect();
    }

    public static interface ManageCallBack {
        public void onManage();
    }

    public static interface EditCallBack {
        public void onEdit();
    }

    public static interface AddBlackCallBack {
        public void onAdd();
    }

    public static interface DeleteCallBack {
        public void onDelte();
    }

    public static interface ForumManageCallBack {
        public void onForumManageCallBack();
    }

    public static interface OpenTaskCallBack {
        public void onOpenTaskCallBack();
    }

    public static interface OnRenameCallback {
        public void onRename();
    }

    /**
     * Profile-of-another-user layout: no copy link, share card shown, no refresh.
     */
    public void setUserHomeOtherUserStyle() {
        hideCopyLink();
        showShareCard();
        hideRefresh();
    }

    /**
     * Own-profile layout: manage, blacklist and report rows are hidden, since those actions target
     * other users.
     */
    public void setUserHomeSelfStyle() {
        hideManage();
        hideBlack();
        hideReport();

    }

    public interface OnGiveRedPacketListener {
        void onGiveRedPacket();
    }
    /**
     * The red-packet and commodity setters show their row as soon as a listener is set; onClick
     * calls the listener only when it is non-null.
     */
    public void setOnGiveRedPacketListener(OnGiveRedPacketListener onGiveRedPacketListener){
        this.onGiveRedPacketListener = onGiveRedPacketListener;
        getContentView().findViewById(R.id.give_red_packet).setVisibility(View.VISIBLE);
    }

    public interface OnRedPacketRecordListener{
        void onRedPacketRecord();
    }
    public void setOnRedPacketRecordListener(OnRedPacketRecordListener onRedPacketRecordListener){
        this.onRedPacketRecordListener = onRedPacketRecordListener;
        getContentView().findViewById(R.id.red_packet_record).setVisibility(View.VISIBLE);
    }
    public interface OnPublishCommodityListener{
        void onPublishCommodityListener();
    }
    public void setOnPublishCommodityListener(OnPublishCommodityListener onPublishCommodityListener){
        this.onPublishCommodityListener = onPublishCommodityListener;
        getContentView().findViewById(R.id.publish_commodity).setVisibility(View.VISIBLE);
    }



}
