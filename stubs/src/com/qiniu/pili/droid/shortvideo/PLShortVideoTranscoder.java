/*
 * Stand-in for Qiniu PLDroidShortVideo's PLShortVideoTranscoder (com.qiniu.pili.droid.shortvideo; jar
 * + native libraries, not served): holds the source and destination of a transcode. The stand-in
 * cannot transcode (the app never starts one); cancelTranscode drops any partial destination file.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;

public class PLShortVideoTranscoder {
    private final String srcPath;
    private final String dstPath;

    public PLShortVideoTranscoder(Context context, String srcPath, String dstPath) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
    }

    public void cancelTranscode() {
        if (dstPath != null && !dstPath.equals(srcPath)) {
            new File(dstPath).delete();
        }
    }
}
