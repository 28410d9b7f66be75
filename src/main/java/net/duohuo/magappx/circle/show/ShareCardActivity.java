/*
 * Builds a shareable card screen from intent extras and, when the share action is tapped, hands a
 * bitmap snapshot of the card to SharePopWindow. onCreate picks one of two layouts: a user card
 * when userTag is "1", otherwise an invite card whose texts depend on whether topicTag is "1".
 * Both show a QR code of linkUrl and may add a header background and an HTML rules block. A global
 * layout listener records the card box size into imageWidth and imageHeight. getScreen extends
 * that height by the capped WebView height on its first call only, and setImgSize then narrows
 * wide snapshots to 720 pixels.
 */
package net.duohuo.magappx.circle.show;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zxing.encoding.EncodingHandler;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("shareCard")
public class ShareCardActivity extends MagBaseActivity {

    @BindView(R.id.avatar)
    FrescoImageView avatarV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.tip)
    TextView tipV;
    @BindView(R.id.topicTitle)
    TextView topicTitleV;
    @BindView(R.id.topic_head)
    FrescoImageView topicHeadV;
    @BindString(com.umeng.R.string.app_name)
    String appName;
    @BindView(R.id.fromApp)
    TextView fromAppV;
    @BindView(R.id.qrcode)
    ImageView qrcodeV;
    @BindView(R.id.descerntips)
    TextView descerntipsV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.share_card_box)
    LinearLayout shareCardBoxV;
    @Inject
    UserPreference preference;
    @Extra
    String topicTitle;
    @Extra
    String topicHeadUrl;
    @Extra
    String des;
    @Extra
    String userId;
    @Extra
    String groupIconSrc;
    /**
     * Card width in pixels: screen width less 30dp. Example: a 1080-pixel screen at density 3
     * gives 1080 - 90 = 990.
     */
    private int displayWidth;

    @Extra
    String activityRules;
    @Extra(def = "")
    String certPicUrl;
    @Extra(def = "hello")
    String linkUrl;

    @BindView(R.id.inviteBox)
    View inviteBoxV;

    @Extra
    String topicHeadBgUrl;
    @BindView(R.id.topic_headBg)
    FrescoImageView topicHeadBgV;

    /**
     * Height cap for the rules WebView, set only when activityRules is non-empty. While it stays
     * 0, the capped web height that getScreen computes is 0 as well.
     */
    private int maxWebHeight;
    @BindView(com.umeng.R.id.webView)
    MagBizWebView webView;
    @BindView(R.id.web_fade)
    View webFadeV;
    @BindView(R.id.qrcodeBox)
    View qrcodeBoxV;
    @Extra
    String userTag;
    @Extra
    String topicTag;
    @BindView(R.id.user_head)
    FrescoImageView userHeadV;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @Extra(def = "")
    String medalPicUrl;
    @BindView(R.id.medal)
    SimpleDraweeView medalV;
    @BindView(R.id.head_box)
    ViewGroup headBox;

    /**
     * Card box size taken from the first global layout. getScreen uses both as the snapshot size
     * and may change imageHeight.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * True until the first getScreen call has adjusted imageHeight. Clearing it keeps later share
     * taps from adding the web height again.
     */
    boolean isLoadFinished = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_card);

        displayWidth = IUtil.getDisplayWidth() - IUtil.dip2px(this, 30);
        // The header background keeps a 640:276 width-to-height ratio. With the 990 width above,
        // 276 * 990 / 640 = 426 after integer division.
        int heightPx = 276 * displayWidth / 640;

        // 2dp in pixels, passed to asCircle for both round images of the invite card.
        int rounded = IUtil.dip2px(this, 2);

        // Comparing against the literal first means a missing userTag (null) simply selects the
        // invite card.
        boolean isUserCard = "1".equals(userTag);

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.icon_256x256);

        // linkUrl is never null or empty here because the injected default replaces it. The QR
        // image is requested at 80dp together with the app icon bitmap decoded above.
        Bitmap qrBitmap = EncodingHandler.createQRImage(linkUrl,
                IUtil.dip2px(this, 80), icon);
        qrcodeV.setImageBitmap(qrBitmap);

        fromAppV.setText(appName);

        if (isUserCard) {
            setTitle("名片");

            topicTitleV.setText(topicTitle);
            inviteBoxV.setVisibility(View.GONE);
            topicHeadV.setVisibility(View.GONE);
            // The user card shows headBox, with the head image loaded from topicHeadUrl, in place
            // of the round topic image and the invite box.
            headBox.setVisibility(View.VISIBLE);
            userHeadV.loadView(topicHeadUrl,
                    R.drawable.default_card_head, true);

            // The certificate badge and the medal each appear only when their URL is non-empty.
            if (TextUtils.isEmpty(certPicUrl)) {
                headTag.setVisibility(View.GONE);
            } else {
                headTag.setVisibility(View.VISIBLE);
                headTag.loadView(certPicUrl, R.color.image_def);
            }
            if (TextUtils.isEmpty(medalPicUrl)) {
                medalV.setVisibility(View.GONE);
            } else {
                medalV.setVisibility(View.VISIBLE);
                FrescoResizeUtil.loadPic(medalV, API.fixUrl(medalPicUrl));
            }
        } else {
            // Medals are shown on the user card only.
            medalV.setVisibility(View.GONE);

            boolean isTopicCard = "1".equals(topicTag);
            setTitle(isTopicCard ? "话题名片" : "名片分享");

            tipV.setText(isTopicCard ? "我发现了一个超好玩的话题，一起参与吧！" : "我在这里，你也来吧！");
            // Topic cards wrap the title in # marks; for example, "abc" becomes "#abc#".
            topicTitleV.setText(isTopicCard ? "#" + topicTitle + "#" : topicTitle);

            avatarV.loadView(preference.getHead(),
                    R.drawable.default_card_head);
            avatarV.asCircle(rounded);
            // Logged-out viewers get a fixed inviter name instead of the stored preference name.
            nameV.setText(UserApi.checkLogin() ? preference.getName()
                    + " 的邀请" : "一个神秘 的邀请");
            topicHeadV.loadView(topicHeadUrl, R.color.image_def);
            topicHeadV.asCircle(rounded);
        }

        // With a background URL, the image is sized to the card width and the 640:276 height.
        // Without one, it is hidden and topicHeadV's margins are set to zero.
        if (!TextUtils.isEmpty(topicHeadBgUrl)) {
            LayoutParams topicHeadBgLayoutParams = (LayoutParams) topicHeadBgV
                    .getLayoutParams();
            topicHeadBgLayoutParams.width = displayWidth;
            topicHeadBgLayoutParams.height = heightPx;
            topicHeadBgV.setLayoutParams(topicHeadBgLayoutParams);

            topicHeadBgV.loadView(topicHeadBgUrl, R.color.grey_bg);
        } else {
            // 没有背景图之前盒子的高度
            topicHeadBgV.setVisibility(View.GONE);
            LayoutParams topicHeadLayoutParams = (LayoutParams) topicHeadV
                    .getLayoutParams();
            topicHeadLayoutParams.setMargins(0, 0, 0, 0);
            topicHeadV.setLayoutParams(topicHeadLayoutParams);
        }

        if (!TextUtils.isEmpty(activityRules)) {
            // The rules area may be at most 560/670 of the card width: 990 * 560 / 670 = 827
            // pixels.
            maxWebHeight = displayWidth * 560 / 670;
            initWebView();
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL("http://app.example/",
                    activityRules, "text/html", "utf-8", null);
            // Waits for the first draw pass with a nonzero measured height, then removes itself.
            // If the content is taller than maxWebHeight, it fixes the height at the cap and shows
            // the fade overlay. Returning false cancels each draw pass it handles, including those
            // before a height is known.
            webView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // 测量宽高
                            final int contentHeight = webView.getMeasuredHeight();
                            if (contentHeight != 0) {
                                webView.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                if (contentHeight > maxWebHeight) {
                                    LayoutParams layoutParams = (LayoutParams) webView
                                            .getLayoutParams();
                                    layoutParams.height = maxWebHeight;
                                    webView.setLayoutParams(layoutParams);
                                    webFadeV.setVisibility(View.VISIBLE);
                                }
                            }
                            return false;
                        }
                    });
            // 延迟后再检查一次WebView高度
            postDelay(new Runnable() {
                @Override
                public void run() {
                    if (webFadeV.getVisibility() == View.GONE && webView.getHeight() > maxWebHeight) {
                        LayoutParams layoutParams = (LayoutParams) webView
                                .getLayoutParams();
                        layoutParams.height = maxWebHeight;
                        webView.setLayoutParams(layoutParams);
                        webFadeV.setVisibility(View.VISIBLE);
                    }
                }
            }, 500);
        } else if (isUserCard) {
            desV.setVisibility(View.VISIBLE);
            desV.setText(TextUtils.isEmpty(des) ? "这是我的秘密空间，进来看看？" : des);
        } else {
            if (!TextUtils.isEmpty(des)) {
                desV.setVisibility(View.VISIBLE);
                desV.setText(des);
            }
        }

        setDataNavi();

        // Runs once after layout, so the recorded size covers the card as laid out, including the
        // WebView. getScreen depends on these two values having been set.
        shareCardBoxV.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        shareCardBoxV.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        imageWidth = shareCardBoxV.getWidth();
                        imageHeight = shareCardBoxV.getHeight();
                    }
                });
    }

    private void setDataNavi() {
        getNavigator().setActionText("分享", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharePopWindow pop = new SharePopWindow(getActivity());
                pop.hideOtherFunction();
                Share objectShare = new Share();
                Bitmap bitmap = getScreen();
                // getScreen returns null when memory is short, and that null is passed on as
                // mBitmap. Only snapshots wider than 720 pixels are rescaled.
                if (bitmap != null && bitmap.getWidth() > 720) {
                    Bitmap currentBitmap = setImgSize(bitmap);
                    objectShare.mBitmap = currentBitmap;
                } else {
                    objectShare.mBitmap = bitmap;
                }
                objectShare.type = 1;
                objectShare.platforms = "ALL";
                objectShare.pic = topicHeadUrl;
                objectShare.title = topicTitle;
                objectShare.description = TextUtils.isEmpty(des) ? "暂无签名"
                        : des;
                objectShare.coverPicUrl = groupIconSrc;
                objectShare.shareType = objectShare.isOpen;
                objectShare.typeText = objectShare.personalCard;
                // Built from the app scheme code and userId; for example, a userId of 42 gives the
                // scheme code followed by ://userHome?userId=42.
                objectShare.toChatUrl = UrlScheme.appcode + "://userHome?userId=" + userId;

                pop.setShare(objectShare);
                pop.hideShareCard();
                pop.show(getActivity());
            }
        });
    }

    /**
     * Scales both axes by 720 / width, so the aspect ratio is kept: a 1080 x 1620 bitmap becomes
     * 720 x 1080.
     */
    public Bitmap setImgSize(Bitmap bmp) {
        int imgWidth = bmp.getWidth();
        int imgHeight = bmp.getHeight();
        float simlSize = ((720) / (float) imgWidth);
        Matrix matrix = new Matrix();
        matrix.postScale(simlSize, (float) (simlSize));
        Bitmap bmpNew = Bitmap.createBitmap(bmp, 0, 0, imgWidth, imgHeight,
                matrix, true);
        return bmpNew;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
    }

    /**
     * Snapshots shareCardBoxV onto a white ARGB_8888 bitmap of imageWidth x imageHeight. Returns
     * null if that would need at least Runtime.maxMemory bytes.
     */
    public Bitmap getScreen() {
        // On the first call only, adds the WebView's visible height, capped at maxWebHeight, to
        // the laid-out box height. If the sum exceeds the current box height plus the web content
        // height, the box height is used instead. Example: 1500 + 827 = 2327 is more than 1500 +
        // 400 = 1900, so imageHeight becomes 1500.
        if (isLoadFinished) {
            int webHeight = webView.getHeight() > maxWebHeight ? maxWebHeight
                    : webView.getHeight();
            imageHeight = imageHeight + webHeight;
            if (shareCardBoxV.getHeight() != 0) {
                // 获取网页内容高度跟WebView高度对比，如果WebView高度比网页内容高度还要大的话，把WebView高度去掉
                int webHeightCom = webView.getContentHeight();
                if (imageHeight > (shareCardBoxV.getHeight() + webHeightCom)) {
                    imageHeight = shareCardBoxV.getHeight();
                }
            }
            isLoadFinished = false;
        }

        // A one-row bitmap gives the bytes per row at this width. For example, 990 pixels at 4
        // bytes each is about 3960 bytes, and times a height of 1500 that is about 5.9 million.
        Bitmap bitmap_temp = Bitmap.createBitmap(imageWidth, 1,
                Bitmap.Config.ARGB_8888);
        long allocateByte = bitmap_temp.getRowBytes() * imageHeight; /* 所需内存的大小 */

        // 所需内存小于dalvik允许的最大内存时才生成截图
        if (allocateByte < getAvailMemory()) {
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // The white fill shows wherever the box itself draws nothing.
            shareCardBoxV.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * 获取dalvik内存的最大可用量
     */
    private long getAvailMemory() {
        return Runtime.getRuntime().maxMemory(); // 单位：字节
    }
}
