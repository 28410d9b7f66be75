/*
 * Stand-in for Tencent LiteAV UGC's TXVideoEditConstants (com.tencent.ugc; the SDK needs native code):
 * result codes and the value types of the video editor.
 */
package com.tencent.ugc;

public class TXVideoEditConstants {
    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    /** Watermark position and width as fractions of the video's width/height. */
    public static class TXRect {
        public float x;
        public float y;
        public float width;
    }

    public static class TXVideoInfo {
        public long duration;
        public int width;
        public int height;
        public int bitrate;
    }
}
