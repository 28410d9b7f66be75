/*
 * Stand-in for the Aliyun player demo module's AliyunVodPlayerView (vendored; the Aliyun SDK is not
 * served). An AliyunVideoView (Android VideoView) with: a cover picture until the first frame (shown
 * for local/content URIs only), a TipsView for play errors and (with setShowReplay) replay, in the
 * theme's colour unless isHideNetChangeView; tap to pause/resume when the control bar may show; a
 * SeekBar kept in step with playback and seeking it; and full screen: when allowed and the
 * orientation watchdog sees the device turn to landscape, the activity goes landscape and the view
 * group (or the view) fills the screen; changedToPortrait or Back undoes it. No lock button, so
 * ismIsFullScreenLocked is always false. onStop pauses and onResume resumes what was playing.
 */
package com.aliyun.player.aliyunplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.aliyun.player.aliyunplayer.theme.Theme;
import com.aliyun.player.aliyunplayer.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayer.util.OrientationWatchDog;
import com.aliyun.player.aliyunplayer.view.tipsview.TipsView;
import com.aliyun.player.source.UrlSource;

public class AliyunVodPlayerView extends AliyunVideoView {
    public boolean isHideNetChangeView;

    private final ImageView coverView;
    private final TipsView tipsView;
    private final OrientationWatchDog orientationWatchDog;
    private boolean showReplay;
    private boolean controlBarCanShow = true;
    private boolean fullBarCanShow = true;
    private boolean openFullScreen = true;
    private boolean wasPlaying;
    private SeekBar seekBar;
    private ViewGroup viewGroup;
    private int smallWidth;
    private int smallHeight;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBar == null) {
                return;
            }
            if (isPlaying()) {
                seekBar.setMax(videoView.getDuration());
                seekBar.setProgress(videoView.getCurrentPosition());
            }
            postDelayed(this, 500);
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipsView = new TipsView(context);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (controlBarCanShow) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        orientationWatchDog = new OrientationWatchDog(context, new OrientationWatchDog.OnOrientationListener() {
            @Override
            public void onChangedToLandscape() {
                if (openFullScreen && fullBarCanShow) {
                    changeToFull();
                }
            }

            @Override
            public void onChangedToPortrait() {
                changedToPortrait(false);
            }
        });
    }

    public void setTheme(Theme theme) {
        tipsView.setAccentColor(theme.color);
    }

    public void setShowReplay(boolean showReplay) {
        this.showReplay = showReplay;
    }

    /** When false, taps on the player go through to the views behind it instead of pausing. */
    public void setControlBarCanShow(boolean canShow) {
        this.controlBarCanShow = canShow;
        setClickable(canShow);
    }

    public void setFullBarCanShow(boolean canShow) {
        this.fullBarCanShow = canShow;
    }

    public void setisOpenFullS(boolean open) {
        this.openFullScreen = open;
    }

    public void setCoverUri(String uri) {
        coverView.setImageDrawable(null);
        if (uri != null && !uri.startsWith("http")) {
            coverView.setImageURI(Uri.parse(uri));
        }
        coverView.setVisibility(VISIBLE);
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
        tipsView.setOnTipClickListener(listener);
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                post(progressUpdater);
            }
        });
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    /** The box to enlarge in full screen (this view itself when none is set). */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public void setLocalSource(UrlSource source) {
        tipsView.setVisibility(GONE);
        super.setLocalSource(source);
    }

    @Override
    public void start() {
        tipsView.setVisibility(GONE);
        super.start();
    }

    public void rePlay() {
        tipsView.setVisibility(GONE);
        if (mediaPlayer != null) {
            videoView.seekTo(0);
            start();
        } else {
            setLocalSource(source);
        }
    }

    public void hideTipView() {
        tipsView.setVisibility(GONE);
    }

    public void onResume() {
        if (wasPlaying) {
            wasPlaying = false;
            start();
        }
    }

    public void onStop() {
        wasPlaying = isPlaying();
        pause();
    }

    @Override
    public void onDestroy() {
        removeCallbacks(progressUpdater);
        orientationWatchDog.stopWatch();
        super.onDestroy();
    }

    /** Back in full screen returns to portrait and answers false (key used); otherwise true. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == AliyunScreenMode.Full) {
            changedToPortrait(true);
            return false;
        }
        return true;
    }

    public AliyunScreenMode getmCurrentScreenMode() {
        return screenMode;
    }

    public boolean ismIsFullScreenLocked() {
        return false;
    }

    public OrientationWatchDog getmOrientationWatchDog() {
        return orientationWatchDog;
    }

    private View fullScreenTarget() {
        return viewGroup != null ? viewGroup : this;
    }

    private void changeToFull() {
        if (screenMode == AliyunScreenMode.Full) {
            return;
        }
        screenMode = AliyunScreenMode.Full;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        View target = fullScreenTarget();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (lp != null) {
            smallWidth = lp.width;
            smallHeight = lp.height;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            target.setLayoutParams(lp);
        }
    }

    /** Leaves full screen (whether asked by the app or by turning the device); no-op when small. */
    public void changedToPortrait(boolean fromApp) {
        if (screenMode != AliyunScreenMode.Full) {
            return;
        }
        screenMode = AliyunScreenMode.Small;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        View target = fullScreenTarget();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (lp != null) {
            lp.width = smallWidth;
            lp.height = smallHeight;
            target.setLayoutParams(lp);
        }
    }

    @Override
    protected void onRenderingStart() {
        coverView.setVisibility(GONE);
        super.onRenderingStart();
    }

    @Override
    protected void onCompletion() {
        super.onCompletion();
        if (showReplay && !isHideNetChangeView) {
            tipsView.showReplay();
        }
    }

    @Override
    protected void onPlayError(int what) {
        super.onPlayError(what);
        if (!isHideNetChangeView) {
            tipsView.showError(what);
        }
    }
}
