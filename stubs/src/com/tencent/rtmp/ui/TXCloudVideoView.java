/*
 * Stand-in for Tencent LiteAV's TXCloudVideoView (com.tencent.rtmp.ui; the SDK needs native code):
 * the camera preview area of the recording screen. The stand-in TXUGCRecord has no camera, so it
 * stays an empty FrameLayout.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
