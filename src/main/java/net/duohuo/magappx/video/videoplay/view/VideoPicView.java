/*
 * Shows a cover image and a spinner, brings a video into a local cache file named from the url's
 * md5, then plays it once through a child VideoView. downVideo either plays a cached file or a
 * non-http path directly, or downloads over http into a .part file that is renamed on success.
 * Every path out of downVideo ends in play or fail. The VideoView's prepared, completion and error
 * callbacks hide the overlays, report the end, or go through fail. onRelease sets a flag so late
 * download results neither start playback nor report errors.
 */
package net.duohuo.magappx.video.videoplay.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import java.io.File;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.video.util.Config;

/**
 * Plays a video full screen: the cover picture and a spinner while the video downloads into the
 * video folder (a downloaded video plays at once), then the video once; the finish and error
 * listeners are told when it ends or can't be fetched or played.
 */
public class VideoPicView extends FrameLayout {

    public interface OnPlayFinishListener {
        void OnFinish();
    }

    public interface OnPlayErrorListener {
        void OnError();
    }

    private final VideoView videoView;
    private final FrescoImageView coverV;
    private final ProgressBar progressV;
    private OnPlayFinishListener onPlayFinishListener;
    private OnPlayErrorListener onPlayErrorListener;
    /**
     * Set by onRelease and never cleared. After that, play ignores paths and fail reports nothing.
     */
    private boolean released;

    public VideoPicView(Context context) {
        this(context, null);
    }

    public VideoPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Added first so it sits beneath the cover and spinner, which are added later and draw on
        // top.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        coverV = new FrescoImageView(context);
        addView(coverV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressV = new ProgressBar(context);
        addView(progressV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Both overlays are hidden only once the player is prepared, so the cover stays up
                // until playback can begin.
                progressV.setVisibility(View.GONE);
                coverV.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onPlayFinishListener != null) {
                    onPlayFinishListener.OnFinish();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                return true;
            }
        });
    }

    /** Fetches the video at url (unless already downloaded) and plays it; pic is shown meanwhile. */
    public void downVideo(String url, String pic) {
        if (TextUtils.isEmpty(url)) {
            fail();
            return;
        }
        if (!TextUtils.isEmpty(pic)) {
            coverV.setVisibility(View.VISIBLE);
            coverV.loadView(pic, R.color.black);
        }
        // The name depends only on the url, so the same url always maps to the same file and is
        // fetched once.
        final File file = new File(Config.VIDEO_STORAGE_DIR, StrUtil.md5(url) + ".mp4");
        // Non-http urls, such as local paths or other schemes, go straight to the player without
        // caching.
        if (file.exists() || !url.startsWith("http")) {
            play(file.exists() ? file.getAbsolutePath() : url);
            return;
        }
        progressV.setVisibility(View.VISIBLE);
        // Downloading under another name means the exists() check above only ever matches a
        // finished download.
        final File part = new File(file.getPath() + ".part");
        Net net = Net.url(url);
        net.showProgress(false);
        net.showToast(false);
        net.download(part.getAbsolutePath(), new Task<File>() {
            @Override
            public void onResult(File result) {
                // A failed rename is reported through fail rather than playing the .part file.
                if (part.renameTo(file)) {
                    play(file.getAbsolutePath());
                } else {
                    fail();
                }
            }

            @Override
            public void onError() {
                fail();
            }
        });
    }

    private void play(String path) {
        if (!released) {
            videoView.setVideoPath(path);
        }
    }

    private void fail() {
        // The spinner is hidden even after release; only the listener call is skipped.
        progressV.setVisibility(View.GONE);
        if (!released && onPlayErrorListener != null) {
            onPlayErrorListener.OnError();
        }
    }

    public void setOnPlayFinishListener(OnPlayFinishListener listener) {
        this.onPlayFinishListener = listener;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener listener) {
        this.onPlayErrorListener = listener;
    }

    /** Stops playing; a download still running is not played. */
    public void onRelease() {
        released = true;
        videoView.stopPlayback();
    }
}
