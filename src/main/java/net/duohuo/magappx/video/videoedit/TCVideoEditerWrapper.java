package net.duohuo.magappx.video.videoedit;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

/**
 * The video being edited, shared by the editing screens: the TXVideoEditer holding it, its file info,
 * the range to cut and the screens that follow the editor's preview (each is told the preview's
 * progress and end). clear() lets the video go.
 */
public class TCVideoEditerWrapper {

    /** A screen told about the editor's preview. */
    public interface TXVideoPreviewListenerWrapper {
        void onPreviewProgressWrapper(int timeMs);

        void onPreviewFinishedWrapper();
    }

    private static TCVideoEditerWrapper instance;

    private TXVideoEditer editer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private long cutterStartTime;
    private long cutterEndTime;
    private final List<TXVideoPreviewListenerWrapper> listeners = new ArrayList<>();

    private final TXVideoEditer.TXVideoPreviewListener previewListener = new TXVideoEditer.TXVideoPreviewListener() {
        @Override
        public void onPreviewProgress(int timeMs) {
            for (TXVideoPreviewListenerWrapper l : new ArrayList<>(listeners)) {
                l.onPreviewProgressWrapper(timeMs);
            }
        }

        @Override
        public void onPreviewFinished() {
            for (TXVideoPreviewListenerWrapper l : new ArrayList<>(listeners)) {
                l.onPreviewFinishedWrapper();
            }
        }
    };

    public static synchronized TCVideoEditerWrapper getInstance() {
        if (instance == null) {
            instance = new TCVideoEditerWrapper();
        }
        return instance;
    }

    public void setEditer(TXVideoEditer editer) {
        this.editer = editer;
        if (editer != null) {
            editer.setTXVideoPreviewListener(previewListener);
        }
    }

    public TXVideoEditer getEditer() {
        return editer;
    }

    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        return videoInfo;
    }

    /** The range (ms) of the video to keep. */
    public void setCutterStartTime(long startMs, long endMs) {
        this.cutterStartTime = startMs;
        this.cutterEndTime = endMs;
    }

    public void addTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Forgets the video, its editor, the range and the listening screens. */
    public void clear() {
        editer = null;
        videoInfo = null;
        cutterStartTime = 0;
        cutterEndTime = 0;
        listeners.clear();
    }
}
