/*
 * Shows a merchant card built from the "merchant" JSON and "linkUrl" intent extras, with a QR code
 * for the link and the merchant's HTML content in a web view, and shares it as an image. onCreate
 * sizes the views and fills them; a one-shot layout listener then records the card container's
 * size in imageWidth and imageHeight. The share action calls getScreen, which extends that height
 * by the web view on its first call and draws the container into a bitmap for SharePopWindow.
 * getScreen therefore needs the first layout to have finished before sharing, or imageWidth is
 * still zero.
 */
package net.duohuo.magappx.circle.business;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class BusinessShareCardActivity extends MagBaseActivity {

    @BindView(R.id.heard)
    FrescoImageView heardv;
    @BindView(R.id.froum_user)
    TextView namev;
    @BindView(R.id.store_name)
    TextView storeNameV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.qrcode)
    ImageView qrcodeV;
    @BindView(R.id.avatar)
    FrescoImageView avatarV;
    @BindString(R.string.app_name)
    String appName;
    @BindView(R.id.fromApp)
    TextView fromAppV;
    @BindView(R.id.phone)
    TextView phoneV;
    @BindView(R.id.address)
    TextView addressV;
    @BindView(R.id.share_card_box)
    LinearLayout shareCardBoxV;
    @BindView(R.id.leav)
    FrescoImageView leaV;
    @BindView(R.id.new_activity)
    TextView newActivity;

    JSONObject jsonObject  = new JSONObject();
    String url = "" ;
    String heardPic = "";
    String name = "";
    String des = "";
    boolean loadFinished = false;
    /**
     * Starts true so the first getScreen call adds the web view height once; later calls reuse the
     * adjusted imageHeight instead of adding it again.
     */
    boolean isLoadFinished = true;

    /**
     * On message 0, a web view measured taller than maxWebHeight is capped to that height and the
     * card width, and the fade overlay is shown over the cut edge.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int webViewHeight = webView.getMeasuredHeight();
                if (webViewHeight!=0 && webViewHeight > maxWebHeight) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                    layoutParams.height = maxWebHeight;
                    layoutParams.width = displayWidth;
                    webView.setLayoutParams(layoutParams);
                    webFadeV.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @BindView(R.id.webView)
    MagBizWebView webView;
    @BindView(R.id.web_fade)
    View webFadeV;

    /**
     * Card width, the screen width minus 20dp.
     */
    private int displayWidth;
    /**
     * Web content is limited to 560/670 of the card width.
     */
    private int maxWebHeight;
    private int imageWidth;
    private int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_share_card_acyivity);
        // Example: a 1080px screen where 20dp is 60px gives displayWidth 1020 and maxWebHeight
        // 1020*560/670 = 852 after integer division.
        displayWidth = IUtil.getDisplayWidth() - IUtil.dip2px(this, 20);
        maxWebHeight = displayWidth * 560 / 670;
        setTitle("商家名片");
        int width = IUtil.getDisplayWidth();
        ViewGroup.LayoutParams picVlpr = picV.getLayoutParams();
        picVlpr.width = width;
        // The cover keeps a 16:9 shape across the full screen width, e.g. 1080 wide gives 607
        // high.
        picVlpr.height = width * 9 / 16;
        picV.setWidthAndHeight(width, width * 9 / 16);
        picV.setLayoutParams(picVlpr);
        // A value of -2 is WRAP_CONTENT, so the store name sizes to its text but never grows past
        // the screen width minus 180dp.
        int avalibalwidth = IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 180);
        ViewGroup.LayoutParams storeNameVlpr = storeNameV.getLayoutParams();
        storeNameVlpr.width = -2;
        storeNameVlpr.height = -2;
        storeNameV.setLayoutParams(storeNameVlpr);
        storeNameV.setMaxWidth(avalibalwidth);

        // The rest of onCreate reads head, title, des, cover_pic, group_icon, phone,
        // shop_address.place_des and content from this object, and the share action later reads
        // merchant_id.
        jsonObject = JSON.parseObject(getIntent().getStringExtra("merchant"));
        url = getIntent().getStringExtra("linkUrl");
        heardPic = jsonObject.getString("head");
        name = jsonObject.getString("title");
        des = jsonObject.getString("des");
        initWebView();
        avatarV.asCircle(IUtil.dip2px(getActivity(), 5));
        avatarV.loadView(Ioc.get(UserPreference.class).getHead(), R.color.image_def);
        namev.setText(Ioc.get(UserPreference.class).getName() + " 的邀请");
        picV.loadView(jsonObject.getString("cover_pic"), R.color.image_def);
        heardv.loadView(heardPic, R.color.image_def);
        storeNameV.setText(name);
        FrescoResizeUtil.loadPic(leaV, jsonObject.getString("group_icon"));
        desV.setText(des);
        phoneV.setText(jsonObject.getString("phone"));
        addressV.setText(jsonObject.getJSONObject("shop_address").getString("place_des"));
        newActivity.setVisibility(View.GONE);
        //内容
        webView.loadDataWithBaseURL("http://app.community.example/",jsonObject.getString("content"),"text/html","utf-8",null);
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(),R.drawable.icon_256x256);
        // Encodes the link URL as an 80dp QR image with the app icon as its logo.
        Bitmap qrBitmap = EncodingHandler.createQRImage(url,IUtil.dip2px(this, 80),logo);
        qrcodeV.setImageBitmap(qrBitmap);
        fromAppV.setText(appName);
        setDataNavi();
        // The listener removes itself on the first layout pass, so imageWidth and imageHeight hold
        // the container size from that pass only.
        shareCardBoxV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                shareCardBoxV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageWidth = shareCardBoxV.getWidth();
                imageHeight = shareCardBoxV.getHeight();
            }
        });
    }

    /**
     * Adds a share action that captures the card and opens a share window limited to this image
     * share.
     */
    private void setDataNavi() {
        getNavigator().setActionText("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopWindow sharePopWindow = new SharePopWindow(getActivity());
                sharePopWindow.hideOtherFunction();
                Share share = new Share();
                Bitmap bitmap = getScreen();

                // Captures wider than 720px are scaled down before sharing; a null capture is
                // passed on unchanged.
                if(bitmap!=null&& bitmap.getWidth()>720){
                    bitmap = setImgSize(bitmap);
                }
                share.mBitmap = bitmap;
                share.type = 1;
                share.platforms = "ALL";
                share.pic = heardPic;
                share.title = name;
                share.description = TextUtils.isEmpty(des) ? "暂无签名" : des;
                share.coverPicUrl = jsonObject.getString("group_icon");
                share.typeText = share.personalCard;
                //组装成chat_card的格式
                share.toChatUrl = UrlScheme.appcode + "://userHome?userId=" + jsonObject.getString("merchant_id");
                share.shareType = share.shareChatCard;
                sharePopWindow.setShare(share);
                sharePopWindow.hideShareCard();
                sharePopWindow.hideShareChat();
                sharePopWindow.hideShareChatItem();
                sharePopWindow.show(getActivity());
            }
        });
    }
    /**
     * 比例压缩图像
     */
    public Bitmap setImgSize(Bitmap bitmap) {
        int scaledWidth = bitmap.getWidth();
        int scaledHeight = bitmap.getHeight();
        float widthSize = (float)720/scaledWidth;
        float heightSize =(float)720/scaledWidth;
        //建立矩阵
        Matrix mx = new Matrix();
        //设置压缩比例
        mx.postScale(widthSize, heightSize);
        return Bitmap.createBitmap(bitmap, 0, 0, scaledWidth, scaledHeight, mx, true);
    }
    /**
     * Returns the VM's maximum heap size in bytes, used by getScreen as the ceiling for a capture.
     */
    private long getAvailMemory() {
        return Runtime.getRuntime().maxMemory();

    }

    public Bitmap getScreen() {
        if (isLoadFinished) {
            // Example: a 1200px web view with maxWebHeight 852 adds 852; if the sum is larger than
            // the container height plus the web content height, the container height is used
            // instead.
            int contentHeight =webView.getHeight()>maxWebHeight?maxWebHeight:webView.getHeight();
            imageHeight += contentHeight;
            if (shareCardBoxV.getHeight() != 0 && imageHeight > shareCardBoxV.getHeight() + webView.getContentHeight()) {
                imageHeight = shareCardBoxV.getHeight();
            }
            isLoadFinished = false;
        }
        // A one-row bitmap gives the byte width of a row, so rows times imageHeight estimates the
        // full bitmap; e.g. 1020 wide is 4080 bytes per row, and 3000 rows is 12,240,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, 1, Bitmap.Config.ARGB_8888);
        int rowBytes = bitmap.getRowBytes();
        // When the estimate reaches the maximum heap size, null is returned instead of allocating.
        if (rowBytes * imageHeight >= getAvailMemory()) {
            return null;
        }
        bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The white fill sits under the container's drawing so transparent areas come out white in
        // the image.
        shareCardBoxV.draw(canvas);
        return bitmap;
    }

    /**
     * Writes a fresh capture to share_qrcode.png in the cache directory, deleting any older file
     * first, and returns that path whether or not the write succeeded.
     */
    private String getPicPath() {
        File file = new File(FileUtil.getCacheDir(), "share_qrcode.png");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            Bitmap bitmap = getScreen();
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return FileUtil.getCacheDir() + "/share_qrcode.png";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 0 so the handler does not resize the web view after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(){
    }

}
