package net.duohuo.magappx.specialcolumn.floatingview;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;

/**
 * Plays the audio lesson of a column in the background, so it goes on while the user moves
 * around the app (the FloatingView shows and controls it). Started with extra "data": the lesson
 * (contentView's data: id, title, pic_cover, audio). A lesson without an audio address (not bought)
 * is not played. Tells the screens through EventBus: "playMusic" / "pauseMusic" when it starts or
 * stops, "redraw" when asked again for the lesson it already holds, "isMediaPlayer" when a lesson
 * ends.
 */
public class FloatViewService extends Service {

    public interface OnPreparedListener {
        void onPreparedListener();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            FloatingView.get().updateView();
            handler.postDelayed(this, 1000);
        }
    };
    private MediaPlayer player;
    private boolean prepared;
    private String url;
    private JSONObject data = new JSONObject();
    private OnPreparedListener onPreparedListener;

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JSONObject next = intent == null ? null : SafeJsonUtil.parseJSONObject(intent.getStringExtra("data"));
        String nextUrl = SafeJsonUtil.getString(next, "audio");
        if (!TextUtils.isEmpty(nextUrl)) {
            data = next;
            if (nextUrl.equals(url) && prepared) {
                Ioc.get(EventBus.class).fireEvent("redraw");
            } else {
                prepare(nextUrl);
            }
        }
        return START_NOT_STICKY;
    }

    private void prepare(String audioUrl) {
        release();
        url = audioUrl;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPreparedListener();
                }
                FloatingView.get().add().updateView();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(tick);
                Ioc.get(EventBus.class).fireEvent("pauseMusic");
                Ioc.get(EventBus.class).fireEvent("isMediaPlayer");
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                failed();
                return true;
            }
        });
        try {
            player.setDataSource(audioUrl);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            failed();
        }
    }

    private void failed() {
        release();
        Ioc.get(IDialog.class).showToastShort(this, "音频暂时无法播放");
        Ioc.get(EventBus.class).fireEvent("pauseMusic");
    }

    private void release() {
        handler.removeCallbacks(tick);
        prepared = false;
        url = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
        FloatingView.get().remove();
    }

    /** What the screens hold of the player (VoiceCourseDetailActivity.mBinder). */
    public class MyBinder extends Binder {

        public boolean isplaying() {
            return prepared && player.isPlaying();
        }

        /** The lesson's length (ms), 0 before it is ready. */
        public int getProgress() {
            return prepared ? player.getDuration() : 0;
        }

        /** Where it plays (ms). */
        public int getPlayPosition() {
            return prepared ? player.getCurrentPosition() : 0;
        }

        public void playMusic() {
            if (prepared && !player.isPlaying()) {
                player.start();
                handler.removeCallbacks(tick);
                handler.post(tick);
                Ioc.get(EventBus.class).fireEvent("playMusic");
            }
        }

        public void pauseMusic() {
            if (prepared && player.isPlaying()) {
                player.pause();
                handler.removeCallbacks(tick);
                FloatingView.get().updateView();
                Ioc.get(EventBus.class).fireEvent("pauseMusic");
            }
        }

        public void seekToPositon(int positionMs) {
            if (prepared) {
                player.seekTo(positionMs);
            }
        }

        public void setOnPreparedListener(OnPreparedListener listener) {
            onPreparedListener = listener;
        }

        /** Stops the lesson for good and takes the floating control away. */
        public void stop() {
            release();
            FloatingView.get().remove();
            Ioc.get(EventBus.class).fireEvent("pauseMusic");
        }

        /** Stops refreshing the floating control. */
        public void cancleHander() {
            handler.removeCallbacks(tick);
        }

        /** The lesson held: id, title, pic_cover, audio. */
        public JSONObject getData() {
            return data;
        }
    }
}
