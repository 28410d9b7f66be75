/*
 * Stand-in for Tencent LiteAV UGC's TXUGCRecord (com.tencent.ugc; the SDK needs native code and a
 * camera). Recording is unsupported on this device: starting the preview reports
 * EVT_CAMERA_CANNOT_USE ("unsupported on this device") to the record listener on the main thread;
 * startRecord answers -4 (no camera picture) or -2 (empty path); pause/stop answer -1 (nothing
 * recording); snapshots deliver null; there is no zoom, camera switch or background music.
 * The orientation/speed/aspect settings are kept but nothing uses them.
 */
package com.tencent.ugc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {
    private static TXUGCRecord instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXCloudVideoView previewView;
    private int homeOrientation;
    private int renderRotation;
    private int recordSpeed;
    private int aspectRatio;

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public void setHomeOrientation(int homeOrientation) {
        this.homeOrientation = homeOrientation;
    }

    public void setRenderRotation(int renderRotation) {
        this.renderRotation = renderRotation;
    }

    public void setRecordSpeed(int recordSpeed) {
        this.recordSpeed = recordSpeed;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        previewView = view;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    Bundle param = new Bundle();
                    param.putString(TXRecordCommon.EVT_DESCRIPTION, "unsupported on this device");
                    listener.onRecordEvent(TXRecordCommon.EVT_CAMERA_CANNOT_USE, param);
                }
            }
        });
    }

    public void stopCameraPreview() {
        previewView = null;
    }

    public boolean switchCamera(boolean isFront) {
        return false; // no camera to switch
    }

    public int startRecord(String videoPath, String coverPath) {
        return TextUtils.isEmpty(videoPath) ? -2 : -4;
    }

    public int pauseRecord() {
        return -1;
    }

    public int stopRecord() {
        return -1;
    }

    public boolean pauseBGM() {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    public boolean setZoom(int zoom) {
        return false; // no camera to zoom
    }

    public void snapshot(final TXRecordCommon.ITXSnapshotListener snapshotListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                snapshotListener.onSnapshot(null);
            }
        });
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void release() {
        listener = null;
        previewView = null;
        partsManager.deleteAllParts();
        synchronized (TXUGCRecord.class) {
            instance = null;
        }
    }
}
