/*
 * Shows one album item on a page: a picture loaded with Fresco, and for items with a video URL, a
 * looping video streamed through the shared HTTP caching proxy. onCreateView inflates once, reads
 * the "item", "position" and "shouldPlay" arguments, and calls resizePic to load the picture.
 * Visibility callbacks from the base class start loading through downVideo when the page is shown
 * and pause it when hidden. onPrepared starts playback only when shouldPlay is set and this page's
 * position equals the stored "video_position". The picture stays on screen as a placeholder until
 * the first video frame renders, and taps on the picture or the box toggle the host activity's
 * bottom bar and navigator.
 */
package net.duohuo.magappx.main.user.fragment;

import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.MajiaApplication;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.frescoutil.FrescoHelper;
import net.duohuo.magappx.common.view.PhotoDraweeView;
import net.duohuo.magappx.main.user.model.UserPhotoAlbumItem;
import net.duohuo.magappx.video.fragment.OnPurchaseClickListener;
import net.duohuo.magappx.video.videoplay.view.MyVideoView;

import uk.co.senab.photoview.lately.OnPhotoTapListener;

public class VideoPicFragment extends UserBaseFragment implements MediaPlayer.OnPreparedListener, OnPhotoTapListener, OnPurchaseClickListener {

    @BindView(R.id.videoView)
    MyVideoView videoView;
    @BindView(R.id.frescoView)
    PhotoDraweeView frescoImageView;
    @BindView(R.id.progressBar)
    ProgressBar progressbarView;


    @BindView(R.id.image_item_big)
    SubsamplingScaleImageView subsamplingScaleImageView;

    UserPhotoAlbumItem.ItemsBean pic;
    private View mFragmentView;
    private boolean isVideo;
    private int position;
    private MediaPlayer mediaPlayer;
    private boolean shouldPlay = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mFragmentView, so a repeated onCreateView returns the
        // already bound and loaded view, and the arguments are read only the first time.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.user_video_pic_view, container, false);
            ButterKnife.bind(this, mFragmentView);
            pic = (UserPhotoAlbumItem.ItemsBean) getArguments().getSerializable("item");
            position = getArguments().getInt("position");
            shouldPlay = getArguments().getBoolean("shouldPlay",true);
            // An item counts as a video only when its video URL is non-empty, and every video
            // method checks this flag first.
            isVideo = !TextUtils.isEmpty(pic.getVideo_url());
            // resizePic reads pic and the bound views, so it must run after the bind and the
            // argument reads above.
            resizePic();
            frescoImageView.setOnPhotoTapListener(this);
            subsamplingScaleImageView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTitle();
                }
            });
        }
        return mFragmentView;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // The picture is made visible again on every visibility change, so it covers the video
        // until the next rendering-start event hides it.
        frescoImageView.setVisibility(View.VISIBLE);
        if (isVisible) {
            // downVideo does nothing for non-video items, so it is safe to call without checking
            // isVideo here.
            downVideo(pic.getVideo_url());
        } else {
            pauseVideo();
        }
    }

    @OnClick(R.id.video_pic_box)
    public void frescoViewClick() {
        openTitle();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        openTitle();
    }

    /**
     * Each call flips visibility: a GONE bottom bar becomes VISIBLE, while VISIBLE or INVISIBLE
     * becomes GONE. The navigator follows the same rule, and any exception from it is swallowed.
     */
    private void openTitle() {
        if (getActivity() != null && getActivity() instanceof MagBaseActivity) {
            MagBaseActivity activity = (MagBaseActivity) getActivity();
            View bottom = activity.findViewById(net.duohuo.core.R.id.bottom);
            if (bottom != null) {
                bottom.setVisibility(bottom.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
            try {
                if (activity.getNavigator() != null) {
                    activity.getNavigator().setVisible(activity.getNavigator().getNavigatorVisible() == View.GONE ? true : false);
                }
            } catch (Exception e) {

            }
        }
    }


    public void resizePic() {
        // With no picture URL, the views keep their layout state and nothing is requested.
        if (TextUtils.isEmpty(pic.getUrl())) {
            return;
        }
        frescoImageView.setVisibility(View.VISIBLE);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(API.fixUrl(pic.getUrl())))
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(Uri.parse(pic.getUrl()));
        builder.setAutoPlayAnimations(true);
        // Passing the old controller lets Fresco reuse it when this view is loaded again.
        builder.setOldController(frescoImageView.getController());
        builder.setImageRequest(request);
        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Without image info there is no size to choose a view by, so both views are left
                // as they are.
                if (imageInfo == null) {
                    return;
                }
                // Tall images go to the subsampling view. For example, 1080x4000 uses it, while
                // 1080x1920 stays in the drawee view, which is told its size through update.
                if (imageInfo.getHeight() > 2048) {
                    FrescoHelper.loadBigImage(getActivity(), subsamplingScaleImageView, API.fixUrl(pic.getUrl()), R.drawable.ic_launcher);
                    subsamplingScaleImageView.setVisibility(View.VISIBLE);
                    frescoImageView.setVisibility(View.GONE);
                } else {
                    subsamplingScaleImageView.setVisibility(View.GONE);
                    frescoImageView.setVisibility(View.VISIBLE);
                    frescoImageView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }
            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }
        });
        frescoImageView.setController(builder.build());
    }


    @Override
    protected void onFragmentFirstVisible() {
        if (isVideo) {
            downVideo(pic.getVideo_url());
        }
    }


    /**
     * Set by the cache listener on each progress callback; it stays null until the proxy reports
     * the first one.
     */
    private File videoCacheFile;

    private final CacheListener cacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
            videoCacheFile = file;
        }
    };

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            // The listener is removed from the application-wide proxy so the proxy stops calling
            // into this fragment once it is destroyed.
            MajiaApplication.getProxy(getActivity()).unregisterCacheListener(cacheListener);
        }
        super.onDestroy();
    }

    public void downVideo(String url) {
        if (isVideo && getActivity() != null) {
            frescoImageView.setVisibility(View.VISIBLE);
            progressbarView.setVisibility(View.VISIBLE);
            HttpProxyCacheServer proxy = MajiaApplication.getProxy(getActivity());
            // Unregistering first keeps the listener from being registered twice when the page
            // becomes visible again and again.
            proxy.unregisterCacheListener(cacheListener);
            proxy.registerCacheListener(cacheListener, url);
            // The proxy URL points at the local cache server, which streams the remote file while
            // caching it.
            String proxyUrl = proxy.getProxyUrl(url);
            videoView.setVideoURI(Uri.parse(proxyUrl));
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On a playback error, the cached file is deleted on a background thread so
                    // the next attempt downloads it again. If no cache callback has arrived yet,
                    // the file is null and the exception is caught.
                    ThreadWorker.execute(new Task(getActivity()) {
                        @Override
                        public void doInBackground() {
                            super.doInBackground();
                            try {
                                videoCacheFile.delete();
                            } catch (Exception e) {

                            }
                        }
                    });
                    // Returning true marks the error as handled, so VideoView skips its own error
                    // handling.
                    return true;
                }
            });
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The player is kept so onPurchaseClick can run this method again after playback is
        // unlocked.
        this.mediaPlayer = mediaPlayer;
        // When playback is not allowed, the prepared player stays idle and the picture stays
        // visible.
        if (shouldPlay) {
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The placeholders are hidden only once the first frame is drawn, so an empty
                    // video surface never shows.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        frescoImageView.setVisibility(View.GONE);
                        subsamplingScaleImageView.setVisibility(View.GONE);
                        progressbarView.setVisibility(View.GONE);
                        // The literal is octal zero, which gives a fully transparent background.
                        videoView.setBackgroundColor(00000000);
                        return true;
                    }
                    return false;
                }
            });
            // Only the page whose position matches the stored value plays. For example, pages 2
            // and 4 stay idle while page 3 starts when "video_position" is 3.
            if (position == (CacheUtils.getInt(getActivity(), "video_position"))) {
                videoView.setVideoWH(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                mediaPlayer.start();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player, so playback can continue from the same point.
        pauseVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping playback releases the player, and downVideo sets the URI again on the next
        // visible change.
        stopVideo();
    }

    public void pauseVideo() {
        if (isVideo && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void stopVideo() {
        if (isVideo) {
            try {
                videoView.stopPlayback();
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onPurchaseClick(int layoutID) {
        // Only the trial and VIP buttons enable playback, and other ids are ignored. If the player
        // is not prepared yet, the flag takes effect when onPrepared fires.
        switch (layoutID) {
            case R.id.try_see:
            case R.id.vip_play:
                shouldPlay = true;
                if (mediaPlayer != null) {
                    onPrepared(mediaPlayer);
                }
                break;
        }
    }
}
