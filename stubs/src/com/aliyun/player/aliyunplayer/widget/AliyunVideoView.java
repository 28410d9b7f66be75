/*
 * Stand-in for the Aliyun player demo module's AliyunVideoView (vendored; the Aliyun SDK is not served).
 * A FrameLayout around Android's VideoView: plays the UrlSource given, optionally looping and starting
 * by itself, at a volume from 0 to 1, fitted into or filling (cropped) its bounds, and reports
 * prepared, first frame and completion to the IPlayer listeners.
 */
package com.aliyun.player.aliyunplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;

public class AliyunVideoView extends FrameLayout {
    protected final VideoView videoView;
    protected UrlSource source;
    protected MediaPlayer mediaPlayer;
    private boolean loop;
    private boolean autoPlay;
    private float volume = 1f;
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private int videoWidth;
    private int videoHeight;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnRenderingStartListener renderingStartListener;

    public AliyunVideoView(Context context) {
        this(context, null);
    }

    public AliyunVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            mp.setLooping(loop);
            mp.setVolume(volume, volume);
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            requestLayout();
            mp.setOnInfoListener((player, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    onRenderingStart();
                }
                return false;
            });
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (autoPlay) {
                start();
            }
        });
        videoView.setOnCompletionListener(mp -> onCompletion());
        videoView.setOnErrorListener((mp, what, extra) -> {
            mediaPlayer = null;
            onPlayError(what);
            return true;
        });
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
        requestLayout();
    }

    /** Volume from 0 (mute) to 1 (full). */
    public void setCurrentVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(this.volume, this.volume);
        }
    }

    public void setLocalSource(UrlSource source) {
        this.source = source;
        mediaPlayer = null;
        if (source == null || source.getUri() == null) {
            videoView.stopPlayback();
        } else {
            videoView.setVideoURI(Uri.parse(source.getUri()));
        }
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        this.renderingStartListener = listener;
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void onDestroy() {
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    protected void onRenderingStart() {
        if (renderingStartListener != null) {
            renderingStartListener.onRenderingStart();
        }
    }

    protected void onCompletion() {
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    protected void onPlayError(int what) {
        Log.w("AliyunVideoView", "cannot play " + (source == null ? null : source.getUri()) + ": " + what);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scaleMode == IPlayer.ScaleMode.SCALE_ASPECT_FILL && videoWidth > 0 && videoHeight > 0) {
            float scale = Math.max(getMeasuredWidth() / (float) videoWidth, getMeasuredHeight() / (float) videoHeight);
            videoView.measure(MeasureSpec.makeMeasureSpec(Math.round(videoWidth * scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(videoHeight * scale), MeasureSpec.EXACTLY));
        }
    }
}
