/*
 * Sizes a VideoView to the largest box with the video's aspect ratio inside the offered space.
 * setVideoWH stores the size and requests layout, and onMeasure keeps the stock measuring until
 * both sides are positive.
 */
package net.duohuo.magappx.video.videoplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that, once told the video's size (setVideoWH), fits the whole picture into its space
 * keeping the video's proportions.
 */
public class MyVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoWH(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Aspect ratios are compared by cross-multiplying in long. For a 1920x1080 video in a
        // 1080x1920 space, 1920*1920 > 1080*1080, so the width is kept and height = 1080*1080/1920
        // = 607.
        if (height == 0 || (long) videoWidth * height > (long) width * videoHeight) {
            height = width * videoHeight / videoWidth;
        } else {
            width = height * videoWidth / videoHeight;
        }
        setMeasuredDimension(width, height);
    }
}
