/*
 * Stand-in for the Aliyun player SDK's IPlayer (com.aliyun.player, served only by Aliyun's own
 * repository): the scale modes and the listener types the app hands to the player views
 * (com.aliyun.player.aliyunplayer.widget), which call them as the Android MediaPlayer reports.
 */
package com.aliyun.player;

public interface IPlayer {
    enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }
}
