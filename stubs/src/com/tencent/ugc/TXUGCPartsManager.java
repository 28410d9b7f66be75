/*
 * Stand-in for Tencent LiteAV UGC's TXUGCPartsManager (com.tencent.ugc; the SDK needs native code):
 * the recorded clip files of a recording session and their total length. The stand-in recorder
 * records nothing, so it stays empty.
 */
package com.tencent.ugc;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {
    /**
     * Never filled here, so there are no clips; the SDK adds each recorded part.
     */
    private final List<String> parts = new ArrayList<>();

    public List<String> getPartsPathList() {
        return new ArrayList<>(parts);
    }

    public void deleteAllParts() {
        for (String path : parts) {
            new File(path).delete();
        }
        parts.clear();
    }

    /** Total length of the clips in milliseconds. */
    public int getDuration() {
        int total = 0;
        for (String path : parts) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                total += d == null ? 0 : Integer.parseInt(d);
            } catch (RuntimeException e) {
                // unreadable clip: counts as 0
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // already released
                }
            }
        }
        return total;
    }
}
