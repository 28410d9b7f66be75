/*
 * Cuts a chosen part of a local video. onCreate reads the length, and once the strip has been laid
 * out it puts the right handle at the end and starts a thread that fills the strip with frames.
 * When a drag ends, the handle positions become beginMs and endMs, and play() loops the preview
 * between them with a 100 ms check. onDone checks the length against the site limit and starts
 * TXVideoEditer, whose callbacks show progress and return the new file.
 */
package net.duohuo.magappx.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.video.util.Config;

/**
 * Cuts a video (extra "key_video_editer_path") before it is transcoded: eight frames of the video in a
 * strip, a handle at each end to choose the part to keep (played in a loop above), then "完成" cuts
 * it with the video editor and returns "result" (a json array of the new file) and "duration" (s).
 * The site's longest allowed length applies.
 */
public class VideoTrimActivity extends MagBaseActivity implements TXVideoEditer.TXVideoGenerateListener {

    /**
     * Sets both how many equal cells the strip has and how many points in time the video's length
     * is split into for the frames.
     */
    private static final int FRAMES = 8;

    @BindView(R.id.video_frame_list)
    LinearLayout mFrameListView;
    @BindView(R.id.handler_left)
    View mHandlerLeft;
    @BindView(R.id.handler_right)
    View mHandlerRight;
    @BindView(R.id.preview)
    VideoView mPreview;
    @BindView(R.id.duration)
    TextView durationV;

    String videoPath;
    long videoDurationMs;
    /**
     * The selected part in ms of the source; it starts as 0 to the full length and changes only
     * when a handle is let go.
     */
    long beginMs;
    long endMs;
    TXVideoEditer editer;
    String outputPath;
    /**
     * Carries only the preview's loop check, so removeCallbacksAndMessages(null) stops the loop
     * and nothing else.
     */
    final Handler loop = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.ma_video_trim_activity);
        setTitle("裁剪视频");
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone(v);
            }
        });
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
        // A null info means the file can't be read, and the screen closes before any view is
        // wired.
        if (info == null) {
            showToast("视频文件无法读取");
            finish();
            return;
        }
        videoDurationMs = info.duration;
        // At first the whole video is selected, with beginMs left at 0.
        endMs = videoDurationMs;
        mPreview.setVideoPath(videoPath);
        // When the video reaches its real end, play() starts again from beginMs, which covers an
        // endMs at the very end that the 100 ms check might not reach.
        mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play();
            }
        });
        mHandlerLeft.setOnTouchListener(dragListener);
        mHandlerRight.setOnTouchListener(dragListener);
        // post runs after layout, when the widths are known; before that getWidth() gives 0. For
        // example, an 800 px strip with a 40 px handle puts the right handle at 760, and each
        // frame is 100 px wide.
        mFrameListView.post(new Runnable() {
            @Override
            public void run() {
                mHandlerRight.setTranslationX(mFrameListView.getWidth() - mHandlerRight.getWidth());
                loadFrames(mFrameListView.getWidth() / FRAMES, mFrameListView.getHeight());
            }
        });
        updateRangeText();
    }

    private final View.OnTouchListener dragListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // event.getX() is measured from the handle's own left edge, so adding its translation
            // gives the finger's place on the strip, and taking half the width centres the handle
            // there: translation 100, touch at 30, width 40 gives 110.
            float x = v.getTranslationX() + event.getX() - v.getWidth() / 2f;
            float width = mFrameListView.getWidth() - v.getWidth();
            if (v == mHandlerLeft) {
                // The left handle stays between 0 and one handle width left of the right handle,
                // so the two never overlap.
                v.setTranslationX(Math.max(0, Math.min(x, mHandlerRight.getTranslationX() - v.getWidth())));
            } else {
                // The right handle stays between the left handle's right edge and the end of the
                // strip.
                v.setTranslationX(Math.min(width, Math.max(x, mHandlerLeft.getTranslationX() + mHandlerLeft.getWidth())));
            }
            // Times are worked out only on release, so playback does not restart at every move.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // max(1, …) keeps the division away from zero before the strip is laid out.
                float total = Math.max(1, mFrameListView.getWidth());
                // The left handle's left edge marks the start and the right handle's right edge
                // marks the end. With an 800 px strip and a 20000 ms video, a left handle at 200
                // gives 5000 ms, and a 40 px right handle at 560 gives 600/800 × 20000 = 15000 ms.
                beginMs = (long) (mHandlerLeft.getTranslationX() / total * videoDurationMs);
                endMs = (long) ((mHandlerRight.getTranslationX() + mHandlerRight.getWidth()) / total * videoDurationMs);
                updateRangeText();
                play();
            }
            return true;
        }
    };

    private void loadFrames(final int width, final int height) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    for (int i = 0; i < FRAMES; i++) {
                        // getFrameAtTime takes microseconds, hence × 1000. Frame i is taken at i/8
                        // of the length, so frame 2 of a 20000 ms video is at 5,000,000 µs, and
                        // the nearest sync frame is used.
                        Bitmap frame = retriever.getFrameAtTime(videoDurationMs * 1000 * i / FRAMES, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        // A frame is scaled only when it exists and the sizes are known. A null
                        // frame still adds an empty image, so every slot keeps its place.
                        if (frame != null && width > 0 && height > 0) {
                            frame = Bitmap.createScaledBitmap(frame, width, height, true);
                        }
                        final Bitmap shown = frame;
                        // Views must be added on the UI thread; width 0 with weight 1 gives each
                        // frame an equal share of the strip.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView image = new ImageView(VideoTrimActivity.this);
                                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                image.setImageBitmap(shown);
                                mFrameListView.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                            }
                        });
                    }
                } catch (RuntimeException e) {
                    // an unreadable file shows no frames
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // already released
                    }
                }
            }
        }).start();
    }

    private void play() {
        // Clears any earlier check so that only one loop runs at a time.
        loop.removeCallbacksAndMessages(null);
        mPreview.seekTo((int) beginMs);
        mPreview.start();
        loop.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs every 100 ms, so playback can go up to about 100 ms past endMs
                // before it jumps back.
                if (mPreview.getCurrentPosition() >= endMs) {
                    mPreview.seekTo((int) beginMs);
                }
                loop.postDelayed(this, 100);
            }
        }, 100);
    }

    private void updateRangeText() {
        // The division is in whole numbers: 4500 ms shows "已选取4秒".
        durationV.setText("已选取" + (endMs - beginMs) / 1000 + "秒");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only when a length greater than 0 was read.
        if (videoDurationMs > 0) {
            play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the check as well keeps it from seeking the paused preview.
        loop.removeCallbacksAndMessages(null);
        mPreview.pause();
    }

    @OnClick(R.id.navi_action_text)
    public void onDone(View view) {
        // Both limits compare whole seconds: 60900 ms passes a 60 s limit, because it counts as
        // 60, and anything under 1000 ms counts as 0 and is refused.
        int max = FilterUtil.getVideoMaxTime(Ioc.get(SiteConfig.class).global_editor_video_time);
        if ((endMs - beginMs) / 1000 > max) {
            showToast("视频时长不能大于" + max + "秒");
            return;
        }
        if ((endMs - beginMs) / 1000 < 1) {
            showToast("视频时长不能小于1秒");
            return;
        }
        // One editor is made on first use, reused by later taps, and released in onDestroy.
        if (editer == null) {
            editer = new TXVideoEditer(this);
            editer.setVideoGenerateListener(this);
        }
        editer.setVideoPath(videoPath);
        editer.setCutFromTime(beginMs, endMs);
        // The time in the file name keeps repeated cuts from writing over each other.
        outputPath = Config.VIDEO_STORAGE_DIR + "trim_" + System.currentTimeMillis() + ".mp4";
        showProgress("视频裁剪中...");
        editer.generateVideo(3, outputPath);
    }

    @OnClick(R.id.navi_back)
    public void onClickBlack() {
        finish();
    }

    @Override
    public void onGenerateProgress(float progress) {
        // The progress is multiplied by 100, so 0.42 shows "裁剪中 42%" in the place of the selected
        // length.
        durationV.setText("裁剪中 " + (int) (progress * 100) + "%");
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        hideProgress();
        // Puts back the selected length that the progress text had replaced, whether or not the
        // cut worked.
        updateRangeText();
        if (result.retCode != TXVideoEditConstants.GENERATE_RESULT_OK) {
            showToast("视频裁剪失败：" + result.descMsg);
            return;
        }
        JSONArray paths = new JSONArray();
        paths.add(outputPath);
        // The results go on the starting intent, which is then returned; "duration" is the
        // selected length in whole seconds, as a string.
        getIntent().putExtra("result", paths.toJSONString());
        getIntent().putExtra("duration", (endMs - beginMs) / 1000 + "");
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loop check so it does not touch the preview after the screen is gone.
        loop.removeCallbacksAndMessages(null);
        if (editer != null) {
            editer.release();
        }
    }
}
