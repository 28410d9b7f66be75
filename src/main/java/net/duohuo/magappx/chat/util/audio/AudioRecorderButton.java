/*
 * Turns a press-and-hold into a voice clip, using the AudioManager shared for one voice folder. A
 * long press starts recording, and the listener then starts a 100 ms tick that counts seconds.
 * Moves set wantCancel, and up or cancel end in finishRecording. That method discards the clip,
 * rejects it as too short, or finalizes it for the callback, then resets every flag for the next
 * press.
 */
package net.duohuo.magappx.chat.util.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;

/**
 * "Hold to talk": a long press records a voice clip; releasing sends it to the callback with its length
 * in seconds, sliding up before releasing cancels it, and clips under a second are dropped.
 */
public class AudioRecorderButton extends Button {

    public interface AudioFinishRecorderCallBack {
        void onFinish(float seconds, String filePath);
    }

    private static final float MIN_SECONDS = 1f;

    /**
     * Buttons that use the same folder share one recorder, and each long press replaces its
     * listener.
     */
    private final AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioFinishRecorderCallBack callBack;
    private boolean ready;
    private boolean recording;
    private boolean wantCancel;
    private float seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each run adds a tenth of a second, so the count follows how often the handler runs
            // rather than a clock: ten runs give about 1.0.
            seconds += 0.1f;
            handler.postDelayed(this, 100);
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
        audioManager = AudioManager.getInstance(FileUtil.getExternalFilesDir() + "/duohuo/magapp/chat/.MagVoice/");
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ready = true;
                // Set before prepareAudio, which calls wellPrepared synchronously once the
                // recorder starts, so recording is already true for the setText below. If starting
                // fails, recording stays false and only ready is set.
                audioManager.setOnAudioStateListener(new AudioManager.AudioStateListener() {
                    @Override
                    public void wellPrepared() {
                        recording = true;
                        seconds = 0;
                        handler.post(tick);
                    }
                });
                audioManager.prepareAudio(MediaRecorder.AudioSource.MIC);
                setText(recording ? "松开 结束" : "按住 说话");
                return true;
            }
        });
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Y is relative to the button's top, so cancelling needs the finger more than
                    // one button height above it: with a 50 px button, y = -60 cancels and y = -40
                    // does not.
                    wantCancel = event.getY() < -getHeight();
                    setText(wantCancel ? "松开手指，取消发送" : "松开 结束");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishRecording(event.getAction() == MotionEvent.ACTION_CANCEL);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void finishRecording(boolean cancelled) {
        handler.removeCallbacks(tick);
        if (recording) {
            if (cancelled || wantCancel) {
                audioManager.cancel();
            } else if (seconds < MIN_SECONDS) {
                audioManager.cancel();
                Ioc.get(IDialog.class).showToastShort(getContext(), "录音时间过短");
            } else {
                // Unlike cancel, release keeps the path, so the callback gets the finished file.
                audioManager.release();
                if (callBack != null) {
                    callBack.onFinish(seconds, audioManager.getCurrentFilePath());
                }
            }
        } else if (ready) {
            audioManager.cancel();
        }
        ready = false;
        recording = false;
        wantCancel = false;
        setText("按住 说话");
    }
}
