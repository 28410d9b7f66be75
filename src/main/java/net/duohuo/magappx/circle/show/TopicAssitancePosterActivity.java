/*
 * Builds a shareable poster from a JSON string passed in as an extra. onCreate parses that string
 * once into topicAssistJo and fills the bound views with the user, the topic, the rank texts, the
 * images and a QR code. The change button cycles the background through the post array, using
 * currentPic as the shared position. Share and download both render the poster view into a bitmap
 * with getScreen. Download then writes that bitmap as a PNG into the picture directory and
 * registers it with the media system.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.util.PermissionChecker;

public class TopicAssitancePosterActivity extends MagBaseActivity {

    /**
     * Raw JSON text injected from the launching intent. It is read only once, in onCreate.
     */
    @Extra
    String topicAssist;

    /**
     * Parsed form of topicAssist. onChange reads it later, so it must be set in onCreate before
     * any click.
     */
    JSONObject topicAssistJo;

    @BindView(R.id.bg)
    FrescoImageView bgV;

    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(net.duohuo.core.R.id.content)
    TextView contentV;

    @BindView(R.id.week)
    TextView weekV;

    @BindView(R.id.hot)
    TextView hotV;

    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.index)
    TextView indexV;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.play)
    View playV;

    @BindView(R.id.qrcode)
    ImageView qrcodeV;

    @BindView(R.id.shodow)
    View shodowV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_assitance_poster);
        View view = findViewById(R.id.blank_for_statue);
        view.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 23) {
            //让布局延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        topicAssistJo = SafeJsonUtil.parseJSONObject(topicAssist);
        headV.loadView(SafeJsonUtil.getString(topicAssistJo, "user_head"), R.color.image_def, true);
        nameV.setText(SafeJsonUtil.getString(topicAssistJo, "user_name"));
        contentV.setText(SafeJsonUtil.getString(topicAssistJo, "poster_des"));
        // The background starts at entry 0 of the post array, which matches the initial currentPic
        // value of 0.
        bgV.loadView(SafeJsonUtil.getString(topicAssistJo, "topic_assistance_business_post_arr.0.url"), R.color.image_def);
        hotV.setText(SafeJsonUtil.getString(topicAssistJo, "hot_rank.hot_show"));
        total.setText(SafeJsonUtil.getString(topicAssistJo, "hot_rank.rank_show"));
        weekV.setText(SafeJsonUtil.getString(topicAssistJo, "hot_rank.week_rank_show"));
        // The number label is made visible only when topic_number is positive. Otherwise the index
        // view keeps whatever visibility the layout gives it.
        if (SafeJsonUtil.getInteger(topicAssistJo, "topic_number") > 0) {
            indexV.setVisibility(View.VISIBLE);
            indexV.setText(SafeJsonUtil.getInteger(topicAssistJo, "topic_number") + "号");
        }
        // card_pic is preferred. When it is empty, topic_cover_pic is shown instead.
        picV.loadView(TextUtils.isEmpty(SafeJsonUtil.getString(topicAssistJo, "card_pic")) ? SafeJsonUtil.getString(topicAssistJo, "topic_cover_pic") : SafeJsonUtil.getString(topicAssistJo, "card_pic"), R.color.image_def);
        playV.setVisibility(SafeJsonUtil.getInteger(topicAssistJo, "is_video") > 0 ? View.VISIBLE : View.GONE);
        // The QR bitmap is 60dp square, converted to pixels for the current screen density.
        qrcodeV.setImageBitmap(EncodingHandler.createQRImage(SafeJsonUtil.getString(topicAssistJo, "qrcode_url"), IUtil.dip2px(getActivity(), 60)));

    }

    /**
     * Position in the post array of the background now shown. onChange advances it.
     */
    int currentPic = 0;

    @OnClick(R.id.change)
    public void onChange(View view) {
        if (topicAssistJo != null) {
            JSONArray medias = SafeJsonUtil.getJSONArray(topicAssistJo, "topic_assistance_business_post_arr");
            // Advances with wrap-around. With three entries the index goes 0, 1, 2, then back to
            // 0. With an empty array, size minus one is -1, so the index resets to 0 and the check
            // below skips loading.
            if (currentPic < medias.size() - 1) {
                currentPic++;
            } else {
                currentPic = 0;
            }
            if (medias.size() > 0) {
                bgV.loadView(SafeJsonUtil.getString(medias, currentPic + ".url"), R.color.image_def);
            }
        }
    }

    @OnClick(R.id.share)
    public void onShare(View view) {
        Share share = new Share();
        share.platforms = "ALL";
        share.type = 1;
        // Captures the poster as it is currently drawn, including whichever background onChange
        // last chose.
        share.mBitmap = getScreen(findViewById(R.id.poster));
        share.typeText = "shareRrcode";
        final SharePopWindow sharePopWindow = new SharePopWindow(
                getActivity(), true);
        sharePopWindow.setShare(share);
        // The poster bitmap is the content being shared, so the share card is hidden.
        sharePopWindow.hideShareCard();
        sharePopWindow.show(getActivity());
        sharePopWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
    }

    @OnClick(R.id.close)
    public void close(View view) {
        finish();
    }

    @OnClick(R.id.download)
    public void download(View view) {
        // Without storage permission, nothing is saved and no progress is shown.
        if (!new PermissionChecker(Ioc.getCurrentActivity()).isStoragePermissionOK()) {
            return;
        }
        try {
            // saveImageToSysAlbum calls hideProgress when the bitmap is null and again at its end,
            // which closes this progress indicator.
            showProgress("下载中");
            saveImageToSysAlbum(getScreen(findViewById(R.id.poster)));
        } catch (Exception e) {
        }
    }


    private void saveImageToSysAlbum(Bitmap bitmap) {
        // When external storage is not mounted, nothing is written and only hideProgress runs.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {


            // A null bitmap comes from getScreen when the poster view is missing or has not been
            // laid out yet.
            if (bitmap == null) {
                hideProgress();
                return;
            }
            try {

                // The current time in milliseconds makes the file name unique per save. The
                // existence check below clears any file with the same name.
                File file = new File(FileUtil.getPictureDir() + "/" + System.currentTimeMillis() + ".png");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    fOut = null;
                }
                // PNG is lossless, so the quality value of 100 is ignored by the encoder.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The toast shows the full path where the image was written.
                Ioc.get(IDialog.class).showToastShort(getActivity(), "保存到" + file.getAbsolutePath());
                //解决无法在系统相册看到的问题
                try {
                    // Above API 19, MediaScannerConnection scans the single path, and the
                    // completion callback does nothing.
                    if (Build.VERSION.SDK_INT > 19) {
                        MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                    } else {
                        // On older versions, the image is inserted into MediaStore with the app
                        // name as both title and description. A scan broadcast for the file URI is
                        // also sent.
                        MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), getResources().getString(com.umeng.R.string.app_name), getResources().getString(com.umeng.R.string.app_name));
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        hideProgress();
    }



    /**
     * Renders any view into a new bitmap of the same size. It returns null when the view is null
     * or has zero width or height, which means it has not been measured yet.
     */
    public Bitmap getScreen(View v) {
        if (v == null) {
            return null;
        }
        int height = v.getHeight();
        int width = v.getWidth();
        if (height == 0 || width == 0) {
            return null;
        }
        // RGB_565 has no alpha channel. The white fill below therefore sets the colour wherever
        // the view draws nothing.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(b);
        cv.drawColor(Color.WHITE);
        v.draw(cv);
        return b;
    }
}
