/*
 * Holds one video frame: raw pixel bytes with their format, size, rotation, timestamp and
 * key-frame flag, all filled in through setters. toBitmap copies the bytes into a new Bitmap of
 * width × height in the chosen format. The bytes must cover every pixel, at 4 bytes each for
 * ARGB_8888 and 2 for RGB_565; for example, a 640×360 ARGB frame needs 921,600 bytes.
 */
package net.duohuo.magappx.video.model;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class MagVideoFrame {
    /** pixel layout of data, as Bitmap.Config */
    public enum PixelFormat {
        ARGB_8888(Bitmap.Config.ARGB_8888), RGB_565(Bitmap.Config.RGB_565);

        /**
         * The Bitmap.Config that toBitmap creates the bitmap with.
         */
        final Bitmap.Config config;

        PixelFormat(Bitmap.Config config) {
            this.config = config;
        }
    }

    private byte[] data;
    private PixelFormat dataFormat;
    private int width;
    private int height;
    private int rotation;
    private long timestampMs;
    private boolean isKeyFrame;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataFormat(PixelFormat dataFormat) {
        this.dataFormat = dataFormat;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public void setTimestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    public boolean isKeyFrame() {
        return isKeyFrame;
    }

    public void setIsKeyFrame(boolean isKeyFrame) {
        this.isKeyFrame = isKeyFrame;
    }

    /** the frame's pixels as a bitmap (null when it holds none) */
    public Bitmap toBitmap() {
        // Without bytes, a format or a positive size there is nothing to draw, so the method
        // returns null rather than calling createBitmap.
        if (data == null || dataFormat == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, dataFormat.config);
        // Copies the bytes in order as the bitmap's pixels; rotation is not applied here.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
        return bitmap;
    }
}
