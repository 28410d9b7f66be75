/*
 * Stand-in for Qiniu PLDroidShortVideo's PLMediaFile (com.qiniu.pili.droid.shortvideo; jar + native
 * libraries, not served): opens a media file with Android's MediaMetadataRetriever; release() frees it.
 * A file that can't be opened is held closed.
 */
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private MediaMetadataRetriever retriever;

    public PLMediaFile(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            retriever = r;
        } catch (RuntimeException e) {
            try {
                r.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
            retriever = null;
        }
    }
}
