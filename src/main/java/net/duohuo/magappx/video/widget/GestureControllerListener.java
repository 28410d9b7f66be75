/*
 * Turns vertical drags into brightness or volume changes. onDown clears the carried volume
 * fraction, then each onScroll scales the finger's movement by the window height and applies it to
 * the side of the screen where the drag began. Drags that are mostly horizontal, or scrolls with
 * no starting event, are declined and left to other handlers.
 */
package net.duohuo.magappx.video.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * Gestures over a playing video: sliding up or down on the left half changes the screen's
 * brightness, on the right half the music volume.
 */
public class GestureControllerListener extends GestureDetector.SimpleOnGestureListener {

    private final Activity activity;
    private final AudioManager audioManager;
    /**
     * The part of a volume step not yet applied. It carries over between onScroll calls of one
     * drag, so a slow drag still adds up to whole steps.
     */
    private float volumeDelta;

    public GestureControllerListener(Activity activity) {
        this.activity = activity;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch starts with no leftover fraction from the previous drag.
        volumeDelta = 0f;
        // Returning true from onDown is what makes GestureDetector go on to deliver the scroll
        // events of this touch.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the previous Y minus the current Y, so it is positive when the finger moves
        // up, and moving up raises both values.
        if (e1 == null || Math.abs(distanceY) <= Math.abs(distanceX)) {
            return false;
        }
        int width = activity.getWindow().getDecorView().getWidth();
        // Clamped to at least 1 so that a window not yet laid out can't cause a division by zero.
        int height = Math.max(1, activity.getWindow().getDecorView().getHeight());
        // Example: a 200 px upward step on a 2000 px window gives delta 0.1.
        float delta = distanceY / height;
        if (e1.getX() < width / 2f) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // A negative screenBrightness means the window follows the system setting, so 0.5 is
            // taken as the starting point.
            float brightness = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
            // The floor of 0.01 keeps the screen from going fully dark. For example, 0.5 + 0.1
            // gives 0.6.
            params.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + delta));
            activity.getWindow().setAttributes(params);
        } else if (audioManager != null) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // A full-height drag covers twice the stream's range. Example: with max 15 and delta
            // 0.02 this adds 0.6, which rounds to a step of 1 and leaves -0.4 for the next scroll.
            volumeDelta += delta * max * 2;
            int step = Math.round(volumeDelta);
            volumeDelta -= step;
            int next = Math.max(0, Math.min(max, volume + step));
            // The volume is set only when the clamped level actually changes, so scrolling past
            // either end does nothing.
            if (next != volume) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, next, 0);
            }
        }
        return true;
    }
}
