package net.duohuo.magappx.chat.util.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice clip at a time through MediaPlayer.
 */
public class MediaPlayerManager {

    private static MediaPlayer player;

    /** Plays the file (stopping what played before); onCompletion is called when it ends. */
    public static synchronized void playSound(String path, MediaPlayer.OnCompletionListener onCompletion) {
        release();
        player = new MediaPlayer();
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.reset();
                return false;
            }
        });
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletion);
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            release();
            if (onCompletion != null) {
                onCompletion.onCompletion(null);
            }
        }
    }

    public static synchronized void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Milliseconds played of the current clip (0 when none). */
    public static synchronized int getPlayPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
