/*
 * Previews a local video and lets the user send it to a trim screen, passing the trim result back
 * to whoever started this activity. onCreate reads the path from the intent extra
 * "key_video_editer_path". It shows a thumbnail and loads the VideoView, and it prepares a
 * transcoder, a progress dialog that cancels that transcoder, and a media file that onDestroy
 * releases. Click handlers toggle playback and a radio button that shows the file's size in MB.
 * onActivityResult turns a successful trim into this activity's own result and finishes.
 */
package net.duohuo.magappx.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.video.util.Config;
import net.duohuo.magappx.video.videorecord.view.CustomProgressDialog;

public class VideoTranscodeActivity extends MagBaseActivity {
    @BindView(R.id.radioButton_male)
    RadioButton radioButton;
    @BindView(R.id.navigator_bar)
    View navigatorBarV;
    @BindView(R.id.navi_back_text)
    View naviBackTextV;
    @BindView(R.id.navi_line)
    View naviLineV;
    @BindView(R.id.icon_navi_back)
    ImageView iconNaviBackV;
    @BindView(R.id.preview)
    VideoView mPreview;
    @BindView(R.id.video_play)
    ImageView videoPlayV;
    @BindView(R.id.preview_video_img)
    ImageView previewVideoImgV;

    CustomProgressDialog mProcessingDialog;
    private PLShortVideoTranscoder mShortVideoTranscoder;
    private PLMediaFile mMediaFile;
    /**
     * The toggle state is tracked here and pushed to the button on each click, rather than read
     * from the button.
     */
    boolean isChecked = false;
    /**
     * onCreate overwrites this with the intent extra, which is null when the extra is absent.
     */
    String videoPath = "";
    SiteConfig config = Ioc.get(SiteConfig.class);
    boolean hasCompress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later both blocks run, so the translucent flag set here is cleared again
        // and replaced by a layout behind the status bar with a #333333 bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#333333"));
        }
        // Every bound field used below must already be set once the layout has been applied.
        setContentView(R.layout.video_transcode_activity);
        navigatorBarV.setBackgroundResource(R.color.shenghei);
        naviBackTextV.setVisibility(View.GONE);
        naviLineV.setVisibility(View.GONE);
        iconNaviBackV.setImageResource(R.drawable.navi_icon__white_back);
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        // The thumbnail covers the VideoView until the first tap on play hides it.
        previewVideoImgV.setImageBitmap(PhotoUtil.getVideoThumbnail(videoPath));
        mPreview.setVideoPath(videoPath);
        // At the end of playback, stop() pauses the player and shows the play icon again.
        mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        // The transcoder reads from videoPath and writes to Config.TRANSCODE_FILE_PATH.
        mShortVideoTranscoder = new PLShortVideoTranscoder(this, videoPath, Config.TRANSCODE_FILE_PATH);
        mProcessingDialog = new CustomProgressDialog(this, "压缩中...");
        // Dismissing the progress dialog by cancelling it also cancels any running transcode.
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mShortVideoTranscoder.cancelTranscode();
            }
        });
        mMediaFile = new PLMediaFile(videoPath);

    }

    /**
     * Returns the size in MB as bytes/1024/1024, for example 5,242,880 bytes gives 5.0. A missing
     * path, a path that is not a regular file, or a read error returns 0 and shows a toast.
     */
    public double getSize(String dstDirPath0) {
        double fileSize = 0;
        FileChannel fc = null;
        try {
            File f = new File(dstDirPath0);
            if (f.exists() && f.isFile()) {
                FileInputStream fis = new FileInputStream(f);
                fc = fis.getChannel();
                fileSize = (double) fc.size();
                fileSize = fileSize / 1024 / 1024;
            } else {
                showToast("文件错误");
            }
        } catch (FileNotFoundException e) {
            e.getMessage();
            showToast("文件错误");
        } catch (IOException e) {
            e.getMessage();
            showToast("文件错误");
        } finally {
            // The channel is closed on every path where it was opened, and a failure while closing
            // also shows a toast.
            if (null != fc) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.getMessage();
                    showToast("文件错误");
                }
            }
        }
        return fileSize;
    }

    /**
     * @param v value   Double Float
     * @param scale 保留的小数点
     */
    public String roundByScale(double v, int scale) {
        // A negative scale is rejected before any format pattern is built.
        if (scale < 0) {
            throw   new   IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        // Builds one "0" per decimal place, so scale 2 gives "0.00" and 3.14159 formats as "3.14",
        // while scale 0 gives "0" with no decimal point.
        String stype = "0.";
        if (scale==0){
            stype = "0";
        }else {
            for (int i = 0; i < scale; i++) {
                stype = stype + "0";
            }
        }
        DecimalFormat df1 = new DecimalFormat(stype);
        return df1.format(v)  ;
    }

    private void play() {
        // The play icon is hidden while playing and shown again by stop(), so its visibility
        // tracks playback.
        if (mPreview != null) {

            mPreview.start();
            videoPlayV.setVisibility(View.GONE);

        }
    }

    private void stop() {
        if (mPreview != null) {
            mPreview.pause();
            videoPlayV.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.complete)
    public void completeClick() {

    }

    @OnClick(R.id.video_trim)
    public void video_trimClick() {
        Intent intent = new Intent(this, VideoTrimActivity.class);
        intent.putExtra("key_video_editer_path", videoPath);
        startActivityForResult(intent, IntentUtils.code_video_edit, null);
    }

    @OnClick(R.id.video_play)
    public void videoPlayClick() {
        // Nothing shows the thumbnail again, so after the first play a paused frame stays visible
        // instead.
        previewVideoImgV.setVisibility(View.GONE);
        play();
    }

    @OnClick(R.id.radioButton_male)
    public void radioButton_maleClick() {
        // The file is measured again on every check. For example, 12,582,912 bytes gives 12.0,
        // which shows as "原视频(12.00M)".
        isChecked=!isChecked;
        radioButton.setChecked(isChecked);
        if (isChecked) {
            radioButton.setText("原视频(" + roundByScale(getSize(videoPath),2)+"M)");
        } else {
            radioButton.setText("原视频");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any result other than RESULT_OK returns without action, so a cancelled trim leaves this
        // screen open.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == IntentUtils.code_video_edit) {
                    // The incoming intent is reused as the result, so the caller gets its own
                    // extras plus result, duration and mediatype 2. data is read without a null
                    // check.
                    Intent intent = getIntent();
                    intent.putExtra("result", data.getStringExtra("result"));
                    intent.putExtra("duration", data.getStringExtra("duration"));
                    intent.putExtra("mediatype", 2);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The media file is released once the activity is destroyed.
        if (mMediaFile != null) {
            mMediaFile.release();
        }
    }
}
