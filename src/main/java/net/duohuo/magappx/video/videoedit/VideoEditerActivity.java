/*
 * Reads the picked video's info off the main thread. Back on the main thread it creates a
 * TXVideoEditer, puts the editer and info into the shared TCVideoEditerWrapper, and opens
 * VideoClipActivity. When that screen returns, the first path of the cut is read again to report
 * its real duration, and the activity finishes in every case. onDestroy releases the editer and
 * clears the wrapper, so the clip screen must be done with them before this activity goes.
 */
package net.duohuo.magappx.video.videoedit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.IntentUtils;

/**
 * Edits a video picked from the album (extra "key_video_editer_path", "duration"): reads the file's
 * info, hands the video to TCVideoEditerWrapper and opens the cutting screen; the cut video comes back
 * to the picker as "result" (a json array of its path) and "duration". Any failure ends the editing.
 */
public class VideoEditerActivity extends MagBaseActivity {

    String videoPath;
    String duration;
    TXVideoEditer editer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        duration = getIntent().getStringExtra("duration");
        // Stops before any thread or editer exists, so onDestroy has nothing to release.
        if (TextUtils.isEmpty(videoPath)) {
            showToast("视频文件不存在");
            finish();
            return;
        }
        showProgress("视频加载中...");
        // Reading file info can be slow, so it runs on a plain thread; the result is handed back
        // to the UI thread, where the editer and activity calls are made.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onVideoLoaded(info);
                    }
                });
            }
        }).start();
    }

    void onVideoLoaded(TXVideoEditConstants.TXVideoInfo info) {
        hideProgress();
        // The user may have left while the info was being read; in that case no editer is made.
        if (isFinishing()) {
            return;
        }
        editer = new TXVideoEditer(this);
        // Either a null info or a non-zero setVideoPath code means the video cannot be edited.
        if (info == null || editer.setVideoPath(videoPath) != 0) {
            showToast("该视频无法编辑");
            finish();
            return;
        }
        TCVideoEditerWrapper wrapper = TCVideoEditerWrapper.getInstance();
        wrapper.setEditer(editer);
        wrapper.setTXVideoInfo(info);
        Intent intent = new Intent(this, VideoClipActivity.class);
        intent.putExtra("key_video_editer_path", videoPath);
        startActivityForResult(intent, IntentUtils.code_video_edit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtils.code_video_edit && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            JSONArray paths = JSONArray.parseArray(result);
            // Without a usable path list the cut info stays null, and the duration that came in
            // with the intent is returned unchanged.
            TXVideoEditConstants.TXVideoInfo cut = paths == null || paths.isEmpty() ? null
                    : TXVideoInfoReader.getInstance().getVideoFileInfo(paths.getString(0));
            // Reuses the incoming intent as the result, so its other extras go back too.
            Intent intent = getIntent();
            intent.putExtra("result", result);
            intent.putExtra("duration", cut != null ? String.valueOf(cut.duration) : duration);
            setResult(RESULT_OK, intent);
        }
        // Also reached on cancel or any other result, so editing always ends when the clip screen
        // closes.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editer != null) {
            editer.release();
        }
        // Runs after the editer's release, so the wrapper no longer hands out the released editer.
        TCVideoEditerWrapper.getInstance().clear();
    }
}
