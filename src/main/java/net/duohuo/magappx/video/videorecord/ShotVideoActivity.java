/*
 * Records one short video with the Tencent UGC recorder and returns it to the caller. onCreate
 * rejects upload types that don't allow video, derives the length limit from the site config and
 * starts the camera preview. The record button calls startRecord or stopRecord, and the recording
 * flag tells which. The recorder's callbacks drive the ring, end the screen on camera or
 * microphone failure, and on completion put the extras on the activity's own intent and finish.
 */
package net.duohuo.magappx.video.videorecord;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.video.util.Config;
import net.duohuo.magappx.video.videorecord.view.CircleProgressBar;

/**
 * The senior shooting screen ("seniorShortVideo", uploadType: where the video goes, which must allow
 * videos): the camera preview, a record button
 * (tap to start, tap again to stop) with the recorded share of the longest allowed length around it.
 * The recorded video returns as "result" (a json array of its path), "duration" (s) and
 * "mediatype" 2. When the device can't record (camera or microphone unusable) it says so and ends.
 */
@SchemeName("seniorShortVideo")
public class ShotVideoActivity extends MagBaseActivity implements TXRecordCommon.ITXVideoRecordListener {

    /**
     * Sent as the "mediatype" extra to mark the result as a video.
     */
    static final int MEDIA_VIDEO = 2;

    @Extra
    String uploadType;

    @BindView(R.id.preview)
    TXCloudVideoView previewV;
    @BindView(R.id.progress)
    CircleProgressBar progressBar;

    TXUGCRecord record;
    boolean recording;
    /**
     * Longest allowed recording in milliseconds; FilterUtil's value is taken as seconds, hence the
     * * 1000.
     */
    long maxMs;
    /**
     * Last length reported by onRecordProgress, used for the returned duration.
     */
    long recordedMs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.ma_shot_video_activity);
        if (!FileUploaderUtil.isVideable(uploadType)) {
            showToast("当前不允许发布视频");
            finish();
            return;
        }
        maxMs = FilterUtil.getVideoMaxTime(Ioc.get(SiteConfig.class).global_shoot_video_time) * 1000L;
        record = TXUGCRecord.getInstance(this);
        record.setVideoRecordListener(this);
        TXRecordCommon.TXUGCSimpleConfig config = new TXRecordCommon.TXUGCSimpleConfig();
        // Both bounds are in milliseconds: at least one second, at most maxMs.
        config.minDuration = 1000;
        config.maxDuration = (int) maxMs;
        record.startCameraSimplePreview(config, previewV);
    }

    @OnClick(R.id.record)
    public void recordClick() {
        if (recording) {
            record.stopRecord();
            return;
        }
        // A timestamp gives each take's video and cover image a fresh name in the video folder.
        String base = Config.VIDEO_STORAGE_DIR + "shot_" + System.currentTimeMillis();
        // A non-zero return means recording did not start, so recording stays false and the next
        // tap tries again.
        if (record.startRecord(base + ".mp4", base + ".jpg") != 0) {
            showToast("当前设备无法录制视频");
            return;
        }
        recording = true;
    }

    @OnClick(R.id.close)
    public void closeClick() {
        finish();
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
        if (event == TXRecordCommon.EVT_CAMERA_CANNOT_USE || event == TXRecordCommon.EVT_MIC_CANNOT_USE) {
            showToast("无法拍摄：" + (param == null ? "" : param.getString(TXRecordCommon.EVT_DESCRIPTION)));
            finish();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        recordedMs = milliSecond;
        // Percent of the limit: 6000 ms of a 15000 ms limit gives 40. Math.max(1, …) keeps a zero
        // limit from being the divisor.
        progressBar.setProgress(milliSecond * 100f / Math.max(1, maxMs));
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        recording = false;
        // On failure the screen stays open with the ring reset. Because recording is already
        // false, the next tap starts a new take.
        if (result.retCode < 0) {
            showToast("录制失败：" + result.descMsg);
            progressBar.setProgress(0);
            return;
        }
        JSONArray paths = new JSONArray();
        paths.add(result.videoPath);
        getIntent().putExtra("result", paths.toJSONString());
        // Whole seconds, rounded down: 6800 ms gives "6".
        getIntent().putExtra("duration", recordedMs / 1000 + "");
        getIntent().putExtra("mediatype", MEDIA_VIDEO);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // record is null when onCreate returned early for a disallowed upload type. The listener
        // is cleared first so no callback reaches the closing screen.
        if (record != null) {
            record.setVideoRecordListener(null);
            record.stopCameraPreview();
            record.release();
        }
    }
}
