/*
 * Shows the signed-in user's card: it fetches card data once, fills in the avatar, name, badges
 * and signature, and draws a QR code from the returned link into a square sized from the screen
 * width. Background images from the response can be cycled with the change-style button, using
 * clickNum as a 1-based position. Save and share both hide the title, bottom bar and style button,
 * then post a delayed handler message. This lets layoutV be redrawn before it is captured, written
 * to a cache file and, for save, added to the system gallery. The file is then deleted when the
 * share popup closes.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zxing.activity.CaptureActivity;
import com.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.main.user.view.PicView;

/**
 * 个人名片
 */
@SchemeName("userVisitCard")
public class UserHomeQRcodeActivity extends MagBaseActivity {

    @BindView(R.id.layout)
    View layoutV;
    @BindView(R.id.blank_for_statues)
    View blankForStatuesV;
    @BindView(R.id.bg_img)
    FrescoImageView bgImgV;
    @BindView(R.id.title_box)
    View titleBoxV;
    @BindView(R.id.center_view)
    LinearLayout centerViewV;
    @BindView(R.id.head)
    PicView headv;

    @BindView(R.id.head_tag)
    PicView headTagV;

    @BindView(R.id.user_name)
    TextView userNameV;
    @BindView(R.id.level)
    SimpleDraweeView levelV;
    @BindView(R.id.medal)
    SimpleDraweeView medalV;
    @BindView(R.id.ll_member_group)
    LinearLayout llMemberGroup;
    @BindView(R.id.signature)
    TextView signV;
    @BindView(R.id.qrcode)
    ImageView qrcodeV;
    @BindView(R.id.change_style)
    View changeStyleV;
    @BindView(R.id.bottom_view)
    View bottomViewV;
    @BindView(R.id.app_name)
    TextView appNameV;


    /**
     * Left margin in pixels (5dp) for member-group icons that init creates at runtime; set in
     * onCreate before init runs.
     */
    private int leftMargin;
    /**
     * Height in pixels (13dp) of each member-group icon that init creates at runtime.
     */
    private int memberHeight;
    /**
     * Background image entries from the last successful response; null until then, and read by the
     * style button and the save path.
     */
    private JSONArray imgs;
    /**
     * Side length in pixels of the square QR view, also used as the size of the generated QR
     * bitmap.
     */
    int w;
    String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_home_qrcode_activity);
        // On KitKat the status bar is made translucent; on API 21+ that flag is cleared again and
        // the layout is drawn full screen under a tinted status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#22000000"));
        }

        // The spacer takes the measured status bar height only when it lies strictly between 18dp
        // and 50dp; otherwise the spacer keeps its layout height.
        ViewGroup.LayoutParams layoutParams = blankForStatuesV.getLayoutParams();
        layoutParams.height = IUtil.getStatusHeight();
        if (layoutParams.height < IUtil.dip2px(getActivity(), 50) && layoutParams.height > IUtil.dip2px(getActivity(), 18)) {
            blankForStatuesV.setLayoutParams(layoutParams);
        }
        leftMargin = IUtil.dip2px(getActivity(), 5);
        memberHeight = IUtil.dip2px(getActivity(), 13);

        layoutParams = centerViewV.getLayoutParams();
        // The card is the screen width minus 74dp, with a 302:335 aspect ratio; e.g. a 1080px
        // screen at density 3 gives 1080-222=858 wide and 858*335/302=951 high.
        layoutParams.width = IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 74);
        layoutParams.height = layoutParams.width * 335 / 302;
        centerViewV.setLayoutParams(layoutParams);
        ShapeUtil.shapeRect(centerViewV, IUtil.dip2px(getActivity(), 10), "#ffffff");
        ShapeUtil.shapeRect(changeStyleV, IUtil.dip2px(getActivity(), 20), "#26000000");

        layoutParams = qrcodeV.getLayoutParams();
        // The QR view is the card width minus 104dp, square; with the example above, 858-312=546px
        // for both sides.
        w = layoutParams.width = centerViewV.getLayoutParams().width - IUtil.dip2px(getActivity(), 104);
        layoutParams.height = w;
        qrcodeV.setLayoutParams(layoutParams);
        appNameV.setText(getResources().getText(com.umeng.R.string.app_name));

        init();
    }

    /**
     * 1-based index of the background currently shown; 0 means none has been loaded, so the first
     * style click shows image 1.
     */
    private int clickNum = 0;

    public void init() {
        Net net = Net.url(API.User.userCardInfo);
        net.cache();
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result data) {
                // Nothing is updated when the request fails, so the views keep their layout
                // defaults.
                if (data.success()) {
                    JSONObject userObj = SafeJsonUtil.getJSONObject(data.json(), "user");
                    imgs = SafeJsonUtil.getJSONArray(data.json(), "imgs");
                    // The style button only makes sense with at least two backgrounds, so it is
                    // hidden otherwise.
                    changeStyleV.setVisibility(imgs.size() > 1 ? View.VISIBLE : View.GONE);
                    if (imgs.size() > 0) {
                        //默认第一张
                        clickNum = 1;
                        JSONObject img = SafeJsonUtil.getJSONObjectFromArray(imgs, 0);
                        String imgUrl = SafeJsonUtil.getString(img, "url");
                        bgImgV.loadView(imgUrl, R.color.image_def);
                    }
                    String link = SafeJsonUtil.getString(data.json(), "link");
                    headv.loadCircleView(SafeJsonUtil.getString(userObj, "head"), R.drawable.default_avatar, true);
                    headTagV.loadView(SafeJsonUtil.getString(userObj, "cert_pic_url"), R.color.white_transparent);
                    userNameV.setText(SafeJsonUtil.getString(userObj, "name"));
                    // VIP users get a coloured bold name and their member-group icons; non-VIP
                    // users get a normal name and no icon row.
                    if (SafeJsonUtil.getBoolean(userObj, "is_vip")) {
                        userNameV.setTextColor(SafeJsonUtil.parseColor(SafeJsonUtil.getString(userObj, "vip_name_color")));
                        userNameV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        JSONArray memberGroupIcos = SafeJsonUtil.getJSONArray(userObj, "member_group_ico");
                        if (memberGroupIcos.size() > 0) {
                            llMemberGroup.setVisibility(View.VISIBLE);
                            // Existing children of the icon row are reused by index, and new views
                            // (13dp high, 5dp left margin) are appended only when the index passes
                            // the child count. Empty icon strings are skipped, leaving any
                            // existing child at that index as it was.
                            for (int i = 0; i < memberGroupIcos.size(); i++) {
                                String memberGroupIco = memberGroupIcos.getString(i);
                                if (!TextUtils.isEmpty(memberGroupIco)) {
                                    if (i < llMemberGroup.getChildCount()) {
                                        SimpleDraweeView child = (SimpleDraweeView) llMemberGroup.getChildAt(i);
                                        child.setVisibility(View.VISIBLE);
                                        FrescoResizeUtil.loadPic(child, memberGroupIco);
                                    } else {
                                        SimpleDraweeView rawGroup = new SimpleDraweeView(getActivity());
                                        LinearLayout.LayoutParams rawParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, memberHeight);
                                        rawParams1.leftMargin = leftMargin;
                                        FrescoResizeUtil.loadPic(rawGroup, memberGroupIco);
                                        llMemberGroup.addView(rawGroup, rawParams1);
                                    }
                                }
                            }
                            // Children past the icon count are hidden instead of removed; e.g. 2
                            // icons with 4 existing children hides children 2 and 3.
                            for (int i = memberGroupIcos.size(); i < llMemberGroup.getChildCount(); i++) {
                                llMemberGroup.getChildAt(i).setVisibility(View.GONE);
                            }
                        } else {
                            llMemberGroup.setVisibility(View.GONE);
                        }
                    } else {
                        userNameV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        llMemberGroup.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(SafeJsonUtil.getString(userObj, "group_ico_src"))) {
                        FrescoResizeUtil.loadPic(levelV, API.fixUrl(SafeJsonUtil.getString(userObj, "group_ico_src")));
                        levelV.setVisibility(View.VISIBLE);
                    } else {
                        levelV.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(SafeJsonUtil.getString(userObj, "medal_pic_url"))) {
                        medalV.setVisibility(View.VISIBLE);
                        FrescoResizeUtil.loadPic(medalV, API.fixUrl(SafeJsonUtil.getString(userObj, "medal_pic_url")));
                    } else {
                        medalV.setVisibility(View.GONE);
                    }
                    // The signature line shows cert_des first, falls back to sign, and shows a
                    // fixed placeholder when both are empty.
                    String certDes = SafeJsonUtil.getString(userObj, "cert_des");
                    String sign = SafeJsonUtil.getString(userObj, "sign");
                    signV.setText(certDes);
                    if (TextUtils.isEmpty(certDes)) {
                        signV.setText(sign);
                    }
                    if (TextUtils.isEmpty(certDes) && TextUtils.isEmpty(sign)) {
                        signV.setText("暂无签名");
                    }
                    // The QR bitmap is generated at w pixels so it fills the square view set up in
                    // onCreate.
                    Bitmap bitmap = EncodingHandler.createQRImage(link, w);
                    qrcodeV.setImageBitmap(bitmap);
                }
            }
        });
    }

    @OnClick(R.id.navi_back)
    public void naviBackClick() {
        finish();
    }

    @OnClick(R.id.change_style)
    public void changeStyleClick() {
        // Example with 3 images: clickNum goes 1→2→3 and loads index clickNum-1; at 3 it is not
        // below the size, so it wraps to 1 and reloads index 0.
        if (imgs != null && imgs.size() > 1) {
            if (clickNum >= imgs.size()) {
                clickNum = 1;
                JSONObject img = SafeJsonUtil.getJSONObjectFromArray(imgs, clickNum - 1);
                String imgUrl = SafeJsonUtil.getString(img, "url");
                bgImgV.loadView(imgUrl, R.color.image_def);
            } else {
                clickNum++;
                JSONObject img = SafeJsonUtil.getJSONObjectFromArray(imgs, clickNum - 1);
                String imgUrl = SafeJsonUtil.getString(img, "url");
                bgImgV.loadView(imgUrl, R.color.image_def);
            }
        }
    }

    @OnClick(R.id.save_box)
    public void saveBoxClick() {
        // The chrome is hidden and the app name shown so the capture holds only the card. Message
        // 1 is delayed 200ms so the layout change is drawn before getScreen reads the view.
        appNameV.setVisibility(View.VISIBLE);
        titleBoxV.setVisibility(View.GONE);
        bottomViewV.setVisibility(View.GONE);
        changeStyleV.setVisibility(View.GONE);
        handler.sendMessageDelayed(handler.obtainMessage(1), 200);
    }

    @OnClick(R.id.scanning_box)
    public void scanningBoxClick() {
        Intent it = new Intent(this, CaptureActivity.class);
        it.putExtra("deal", "true");
        startActivity(it);
    }

    File tempFile;

    @OnClick(R.id.share_box)
    public void shareBoxClick() {
        appNameV.setVisibility(View.VISIBLE);
        titleBoxV.setVisibility(View.GONE);
        bottomViewV.setVisibility(View.GONE);
        changeStyleV.setVisibility(View.GONE);
        // Message 2 runs the capture without the gallery insert or toast. The share below is built
        // right away, with a screenshot taken now and imagePath as it stands, since imagePath
        // changes only in saveImageToSysAlbum.
        handler.sendMessageDelayed(handler.obtainMessage(2), 200);

        Share share = new Share();
        share.platforms = "ALL";
        share.type = 1;
        share.pic = imagePath;
        share.mBitmap = getScreen(layoutV);
        share.typeText = "shareRrcode";
        SharePopWindow popWindow = new SharePopWindow(getActivity(), true);
        popWindow.setShare(share);
        popWindow.hideShareCard();
        popWindow.show(getActivity());

        // When the popup closes, the gallery rows pointing at the cache file path and the file
        // itself are removed; any failure is ignored.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tempFile!=null) {
                    //截图箱截图清除
                    String path = tempFile.getAbsolutePath();
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            //删除系统相册记录
                            Uri tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            getActivity().getContentResolver().delete(tableUri, MediaStore.Images.Media.DATA + "=?", new String[]{path});
                            //删除本地图片
                            File file = new File(path);
                            file.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取页面截屏
     */
    public Bitmap getScreen(View view) {
        // Returns null when there is no view or it has not been laid out yet (zero width or
        // height), so callers must handle null.
        if (view == null) {
            return null;
        }
        int top = view.getHeight();
        int left = view.getWidth();
        if (top == 0 || left == 0) {
            return null;
        }

        // The view is drawn over white, so transparent parts of the card come out white in the
        // image.
        Bitmap bitmap = Bitmap.createBitmap(left, top, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        // Only bitmaps wider than 4000px are resized, with one factor of 4000 divided by the
        // height applied to both axes. The full-size bitmap is recycled after the copy is made.
        if (bitmap != null && bitmap.getWidth() > 4000) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            float scaleWidth = (float) 4000 / bh;
            float scaleHeight = scaleWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
            bitmap.recycle();
            return newBitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * Runs on the thread that created the activity. what==1 (save) writes the file, adds it to the
     * gallery and shows a toast; any other what only writes the file.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                saveImageToSysAlbum(getScreen(layoutV), true);
            } else {
                saveImageToSysAlbum(getScreen(layoutV), false);
            }
            super.handleMessage(msg);
        }
    };

    /***
     * 将图片保存到系统相册
     */
    private void saveImageToSysAlbum(Bitmap bitmap, boolean flag) {
        //先判断手机是否有SD卡
        boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Returns without writing anything if external storage is not mounted or the capture
        // returned null.
        if (!hasSDCard) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        try {
            // Each capture overwrites the same cache file. The path is kept in tempFile so the
            // share dismiss listener can delete it later.
            tempFile = new File(FileUtil.getCacheDir() + "/user_visit_card.jpg");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(tempFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Written as PNG, whose encoding is lossless, so the quality value of 100 has no
            // effect; the file keeps its .jpg name.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only a save (flag true) shows the toast, inserts the image into MediaStore with the
            // app name as title and description, and broadcasts a media scan for the file.
            if (flag) {
                Ioc.get(IDialog.class).showToastShort(getActivity(), "保存到" + tempFile.getAbsolutePath());
            }
            try {
                //保存至系统相册
                if (flag) {
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), tempFile.getAbsolutePath(), getActivity().getResources().getString(com.umeng.R.string.app_name), getActivity().getResources().getString(com.umeng.R.string.app_name));
                    //        通知相册更新
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + tempFile.getAbsolutePath())));
                }
                imagePath = "file://" + tempFile.getAbsolutePath();

                // Restores the chrome hidden before the capture; the style button is then set
                // again from the background count.
                titleBoxV.setVisibility(View.VISIBLE);
                bottomViewV.setVisibility(View.VISIBLE);
                changeStyleV.setVisibility(View.VISIBLE);
                appNameV.setVisibility(View.GONE);
                changeStyleV.setVisibility(imgs.size() > 1 ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending capture message so it cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
