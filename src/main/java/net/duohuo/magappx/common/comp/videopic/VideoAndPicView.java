/*
 * Stacks a video view, a cover picture over it and a centred play mark, so the cover hides the
 * video until the player is prepared. loadView picks picture or video mode from the bean's video
 * url; startVideo and setVideoPause act only in video mode, starting playback through the app's
 * cache proxy and going back to the cover. Taps on the picture or the video go to one shared
 * listener.
 */
package net.duohuo.magappx.common.comp.videopic;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.MajiaApplication;
import net.duohuo.magappx.common.dataview.model.Pic;

/**
 * One page of the picture viewer: the picture, or for a video its cover with a play mark, the video
 * playing (looped, through the video cache) while the page is shown. A tap tells the PicClickListener.
 */
public class VideoAndPicView extends FrameLayout {

    public interface PicClickListener {
        void picClick();
    }

    private final FrescoImageView picV;
    private final VideoView videoV;
    private final ImageView playV;
    private PicClickListener picClickListener;
    private String videoUrl;

    public VideoAndPicView(Context context) {
        super(context);
        videoV = new VideoView(context);
        // Added first, so it lies under the picture; child order sets the drawing order.
        addView(videoV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        picV = new FrescoImageView(context);
        addView(picV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playV = new ImageView(context);
        playV.setImageResource(R.drawable.video_play_icon);
        addView(playV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping and hiding the cover happen only once the player is ready, so the cover
                // stays up while the video buffers.
                mp.setLooping(true);
                picV.setVisibility(View.GONE);
                playV.setVisibility(View.GONE);
            }
        });
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picClickListener != null) {
                    picClickListener.picClick();
                }
            }
        };
        picV.setOnClickListener(click);
        videoV.setOnClickListener(click);
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    public void loadView(Pic pic) {
        // A null videoUrl marks a picture page; startVideo and setVideoPause test it.
        videoUrl = TextUtils.isEmpty(pic.getVideoUrl()) ? null : API.fixUrl(pic.getVideoUrl());
        boolean video = videoUrl != null;
        picV.setVisibility(View.VISIBLE);
        // A video shows its thumbnail when there is one, else the bean's url; a picture always
        // shows its url.
        picV.loadView(video && !TextUtils.isEmpty(pic.getVideoThumbnail()) ? pic.getVideoThumbnail() : pic.getUrl(), R.color.black);
        playV.setVisibility(video ? View.VISIBLE : View.GONE);
        videoV.setVisibility(video ? View.VISIBLE : View.GONE);
    }

    /** Plays the page's video (nothing for a picture). */
    public void startVideo() {
        if (videoUrl == null) {
            return;
        }
        // The path is set on every start, so playback can begin again after stopPlayback.
        videoV.setVideoPath(MajiaApplication.getProxy(getContext()).getProxyUrl(videoUrl));
        videoV.start();
    }

    /** Stops the video and shows its cover again. */
    public void setVideoPause() {
        if (videoUrl == null) {
            return;
        }
        // stopPlayback releases the player, and the cover and play mark come back because
        // onPrepared hid them.
        videoV.stopPlayback();
        picV.setVisibility(View.VISIBLE);
        playV.setVisibility(View.VISIBLE);
    }
}
