/*
 * Stand-in for Tencent LiteAV UGC's TXVideoEditer (com.tencent.ugc; the SDK needs native code).
 * Editing is unsupported on this device: generateVideo reports GENERATE_RESULT_FAILED with
 * "unsupported on this device" to the generate listener on the main thread (cancel/release withdraw
 * a pending report). setVideoPath answers 0 for an existing file, -1 otherwise; the cut range,
 * bitrate and watermark are kept but no video is produced, so there is no preview progress either.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class TXVideoEditer {
    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private String videoPath;
    private long cutStartMs;
    private long cutEndMs;
    private int bitrate;
    private Bitmap waterMark;
    private TXVideoEditConstants.TXRect waterMarkRect;
    private TXVideoGenerateListener generateListener;
    private TXVideoPreviewListener previewListener;

    public TXVideoEditer(Context context) {
        // no native editor to set up
    }

    public int setVideoPath(String path) {
        videoPath = path;
        return path != null && new File(path).isFile() ? 0 : -1;
    }

    public void setCutFromTime(long startMs, long endMs) {
        cutStartMs = startMs;
        cutEndMs = endMs;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setWaterMark(Bitmap waterMark, TXVideoEditConstants.TXRect rect) {
        this.waterMark = waterMark;
        this.waterMarkRect = rect;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.generateListener = listener;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        this.previewListener = listener;
    }

    public void generateVideo(int videoCompressed, String outputPath) {
        // videoCompressed and outputPath are ignored and nothing is written; the SDK encodes the
        // cut video to outputPath and reports onGenerateProgress before onGenerateComplete.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (generateListener != null) {
                    TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                    result.descMsg = "unsupported on this device";
                    generateListener.onGenerateComplete(result);
                }
            }
        });
    }

    public void cancel() {
        main.removeCallbacksAndMessages(null);
    }

    public void release() {
        cancel();
        generateListener = null;
        previewListener = null;
        waterMark = null;
    }
}
