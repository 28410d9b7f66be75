/*
 * Lets the user pick a time range of a local video and produces a trimmed copy through the shared
 * TXVideoEditer. onCreate sizes the preview, takes the duration from the wrapper's video info and
 * starts looping playback, and once the strip is laid out a background task fills it with up to
 * eight thumbnails. Dragging either handle moves it along the strip; on release calculateRange
 * turns both handle centers into mSelectedBeginMs and mSelectedEndMs, which then drive the preview
 * loop, the seconds label and the cut. onDone checks the length, shows the progress fragment and
 * starts generation, and the generate callbacks either return the output path or reset to idle
 * through mCurrentState.
 */
package net.duohuo.magappx.video.videoedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.qiniu.pili.droid.shortvideo.g.e;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.util.MakeFilePath;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.view.VideoWorkProgressFragment;
import net.duohuo.magappx.video.model.MagVideoFrame;

/**
 * Receives the editer's generate progress and completion callbacks; the preview wrapper callbacks
 * it also implements are left empty.
 */
public class VideoClipActivity extends MagBaseActivity implements TCVideoEditerWrapper.TXVideoPreviewListenerWrapper, TXVideoEditer.TXVideoGenerateListener {

    private static final String TAG = "VideoTrimActivity";

    @BindView(R.id.preview)
    VideoView mPreview;
    @BindView(R.id.video_frame_list)
    LinearLayout mFrameListView;
    @BindView(R.id.handler_left)
    View mHandlerLeft;
    @BindView(R.id.handler_right)
    View mHandlerRight;
    @BindView(R.id.duration)
    TextView durationV;
    @BindView(R.id.navi_action_text)
    View mTvDone;

    /**
     * Selected range in milliseconds; starts as 0 to the full duration and is recomputed only in
     * calculateRange after a handle is released.
     */
    private long mSelectedBeginMs;
    private long mSelectedEndMs;
    /**
     * Duration in milliseconds from the wrapper's video info; it scales handle ratios into times
     * and spaces the thumbnail timestamps.
     */
    private long mVideoDuration;
    private String videoPath;

    private int mSlicesTotalLength; // 画面非padding区域的长度

    private VideoWorkProgressFragment mWorkLoadingProgress;

    private TXVideoEditer mTXVideoEditer;

    /**
     * Created anew on every onDone, then read again in createThumbFile for the size check and the
     * returned result.
     */
    private String mVideoOutputPath;
    /**
     * Used only for the playback polling runnable, so stopTrackPlayProgress can clear everything
     * queued on it.
     */
    private Handler mHandler = new Handler();
    // 0 空闲，5 取消生成，8 生成中
    private int mCurrentState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_video_clip);
        // Preview takes 203/320 of the display width with a 203:327 aspect; for a 1080 px display
        // width this gives 685 px wide and 685*327/203 = 1103 px high.
        int width = (int) (IUtil.getDisplayWidth()*203/320);
        ViewGroup.LayoutParams params = mPreview.getLayoutParams();
        params.height = width*327/203;
        params.width = width;
        mPreview.setLayoutParams(params);


        // The same path feeds the VideoView preview and the MediaMetadataRetriever thumbnail
        // reads.
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        TCVideoEditerWrapper editerWrapper = TCVideoEditerWrapper.getInstance();
        editerWrapper.addTXVideoPreviewListenerWrapper(this);
        //获取 TXVideoEditer 对象。TXVideoEditer 对象用来执行编辑任务。
        mTXVideoEditer = editerWrapper.getEditer();

        // Without an editer or its video info there is no duration to work with, so the screen
        // closes right away.
        if (mTXVideoEditer == null || editerWrapper.getTXVideoInfo() == null) {
            Toast.makeText(this, "状态异常，结束编辑", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mVideoDuration = editerWrapper.getTXVideoInfo().duration;
        mSelectedEndMs = mVideoDuration;
        //在公共变量中，记录剪裁信息
        TCVideoEditerWrapper.getInstance().setCutterStartTime(0, mVideoDuration);
        mPreview.setVideoPath(videoPath);

        // When playback reaches the end of the file, it starts again from mSelectedBeginMs, which
        // keeps the loop going when the selection ends at the full duration.
        mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startVideo();
            }
        });

        initVideoFrameList();
        updateRangeText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen always replays from the start of the selection, not from where
        // it paused.
        startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onDestroy() {
        // Detaching the stop-button and preview listeners keeps the fragment and the editer from
        // calling back into the destroyed activity.
        super.onDestroy();
        stopVideo();
        if (mWorkLoadingProgress != null) {
            mWorkLoadingProgress.setOnClickStopListener(null);
        }
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setTXVideoPreviewListener(null);
        }
    }

    private void startTrackPlayProgress() {
        // Clearing first keeps repeated calls from stacking two polling loops.
        stopTrackPlayProgress();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 视频循环播放
                if (mPreview.getCurrentPosition() >= mSelectedEndMs) {
                    mPreview.seekTo((int) mSelectedBeginMs);
                }
                // Reschedules itself, so the loop runs until stopTrackPlayProgress removes it.
                mHandler.postDelayed(this, 100);
            }
        }, 100);
    }

    private void stopTrackPlayProgress() {
        // A null token removes every pending runnable and message on mHandler.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startVideo() {
        if (mPreview != null) {
            // Seeks before starting so each start, whether from resume, a new range or a cancel,
            // plays from the selection's beginning.
            mPreview.seekTo((int) mSelectedBeginMs);
            mPreview.start();
            startTrackPlayProgress();
        }
    }

    private void pauseVideo() {
        if (mPreview != null) {
            mPreview.pause();
            stopTrackPlayProgress();
        }
    }

    // 显示视频关键帧
    private void initVideoFrameList() {

        // v.getX() plus the event's x gives the touch point in the parent's coordinates, which is
        // the space the margins use; every event moves the handle, but only ACTION_UP recomputes
        // the range and restarts playback.
        mHandlerLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                final float x = v.getX() + event.getX();
                updateHandlerLeftPosition(x);
                if (action == MotionEvent.ACTION_UP) {
                    calculateRange();
                }
                return true;
            }
        });

        mHandlerRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                final float x = v.getX() + event.getX();
                updateHandlerRightPosition(x);
                if (action == MotionEvent.ACTION_UP) {
                    calculateRange();
                }
                return true;
            }
        });
        // The strip width is unknown until layout, so slicing waits for the first global layout;
        // the listener removes itself so thumbnails are loaded only once.
        mFrameListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFrameListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Eight slices fill one strip; for a 725 px strip each slice is 90 px wide and
                // 90*62/39 = 143 px high.
                int sliceWidth = (mFrameListView.getWidth() / 8); // 一屏显示8张
                final int sliceHeight = sliceWidth*62/39;

                ViewGroup.LayoutParams params = mHandlerLeft.getLayoutParams();
                params.height = sliceHeight;
                mHandlerLeft.setLayoutParams(params);


                ViewGroup.LayoutParams rightparams = mHandlerRight.getLayoutParams();
                rightparams.height = sliceHeight;
                mHandlerRight.setLayoutParams(rightparams);


                // The usable length drops the division remainder, so a 725 px strip gives 720, and
                // the handle ratios are taken against this width.
                mSlicesTotalLength = sliceWidth * 8;
                final int sliceWidth2 = sliceWidth;

                float tb = 2;
                // Converts a 2 dp border to pixels, for example 6 px at a density of 3.
                float border = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tb,getResources().getDisplayMetrics());
                final float finalBorder = border;

                // 负责抽取视频frame
                new AsyncTask<Void, MagVideoFrame, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        for (int i = 0; i < 8; i++) {
                            // Timestamps are in microseconds, as getFrameAtTime expects; for a
                            // 16000 ms video, slice 1 is read at 1/8 * 16000 * 1000 = 2,000,000
                            // µs.
                            MagVideoFrame frame = getVideoThumbnail((long) (i * 1.0f / 8 * mVideoDuration * 1000), true, sliceWidth2
                                    , sliceHeight);
                            publishProgress(frame); // 通知执行onProgressUpdate
                        }
                        return null;
                    }

                    @Override
                    protected void onProgressUpdate(MagVideoFrame... values) {
                        super.onProgressUpdate(values);
                        MagVideoFrame frame = values[0];
                        // A frame that could not be read is skipped, so the strip can end up with
                        // fewer than eight slices.
                        if (frame != null) {
                            View view = LayoutInflater.from(VideoClipActivity.this).inflate(R.layout.frame_item, null);
                            int rotation = frame.getRotation();
                            ImageView imageview = (ImageView) view.findViewById(R.id.thumbnail);
                            imageview.setImageBitmap(frame.toBitmap());
                            imageview.setRotation(rotation);

                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageview.getLayoutParams();
                            // For a 90 or 270 degree rotation the border goes on the left and
                            // right of the image, otherwise on the top and bottom.
                            if(rotation==90 || rotation==270){
                                params.leftMargin = params.rightMargin =  (int) finalBorder;
                            }else{
                                params.topMargin = params.bottomMargin = (int)finalBorder;
                            }

                            imageview.setLayoutParams(params);

                            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(sliceWidth2, sliceHeight);
                            // 添加到LinearLayout
                            mFrameListView.addView(view, paramss);
                        }
                    }
                }.execute();

            }
        });
    }

    // 获取视频缩略图
    private MagVideoFrame getVideoThumbnail(long time, boolean isKeyFrame, int width, int height) {
        // Returns null when the data source cannot be set, no frame comes back, or the bitmap
        // config is neither RGB_565 nor ARGB_8888.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        int flag = MediaMetadataRetriever.OPTION_CLOSEST;
        try {
            retriever.setDataSource(videoPath);
            // With isKeyFrame set, the frame comes from the sync frame closest to the time, not
            // from the exact frame.
            if (isKeyFrame) {
                flag = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
            } else {
                flag = MediaMetadataRetriever.OPTION_CLOSEST;
            }
        } catch (RuntimeException ex) {
            return null;
        }
        Bitmap bitmap = retriever.getFrameAtTime(time, flag);
        if (bitmap != null) {
            MagVideoFrame.PixelFormat format;
            Bitmap.Config config = bitmap.getConfig();
            if (config == Bitmap.Config.RGB_565) {
                format = MagVideoFrame.PixelFormat.RGB_565;
            } else if (config == Bitmap.Config.ARGB_8888) {
                format = MagVideoFrame.PixelFormat.ARGB_8888;
            } else {
                e.w.d("MediaFile", config + " config not supported");
                return null;
            }
            // extractThumbnail scales and center-crops to the slice size; passing 0 for either
            // size keeps the frame at full size.
            if (width != 0 && height != 0) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
            }
            // The buffer is sized from getByteCount, so it holds the raw pixels of the scaled
            // bitmap exactly.
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            MagVideoFrame mediaFrame = new MagVideoFrame();
            // Converts microseconds back to milliseconds, e.g. 2,000,000 becomes 2000.
            mediaFrame.setTimestampMs(time / 1000);
            mediaFrame.setData(buffer.array());
            mediaFrame.setDataFormat(format);
            mediaFrame.setIsKeyFrame(isKeyFrame);
            mediaFrame.setWidth(bitmap.getWidth());
            mediaFrame.setHeight(bitmap.getHeight());
            mediaFrame.setRotation(0);
            return mediaFrame;
        }
        return null;
    }

    private void updateHandlerLeftPosition(float x) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHandlerLeft.getLayoutParams();
        // Keeps the left handle's center from passing the right handle's left edge, and its margin
        // from going below 0.
        if (x + mHandlerLeft.getWidth() / 2 > mHandlerRight.getX()) {
            lp.leftMargin = (int) (mHandlerRight.getX() - mHandlerLeft.getWidth() / 2);
        } else if (x < 0) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = (int) x;
        }
        mHandlerLeft.setLayoutParams(lp);
    }

    private void updateHandlerRightPosition(float x) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHandlerRight.getLayoutParams();
        // Switches the right handle from parent-right to parent-left alignment so its position is
        // set by leftMargin like the left handle.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Clamps the right handle between the left handle's center and the end of the usable strip
        // width; its left edge is placed 25 dp left of the computed point.
        if (x < mHandlerLeft.getX() + mHandlerLeft.getWidth() / 2) {
            lp.leftMargin = (int) (mHandlerLeft.getX() + mHandlerLeft.getWidth() / 2 - IUtil.dip2px(this,25));
        } else if (x + mHandlerRight.getWidth() / 2 > mFrameListView.getX() + mSlicesTotalLength) {
            lp.leftMargin = (int) (mFrameListView.getX() + mSlicesTotalLength) - IUtil.dip2px(this,25);
        } else {
            lp.leftMargin = (int) x - IUtil.dip2px(this,25);
        }
        mHandlerRight.setLayoutParams(lp);
    }

    private void calculateRange() {
        // Both distances are measured from the handle centers to the strip's left edge.
        float leftDistance = mHandlerLeft.getX() + mHandlerLeft.getWidth() / 2 - mFrameListView.getX();
        float rightDistance = mHandlerRight.getX() + mHandlerRight.getWidth() / 2 - mFrameListView.getX();
        // Ratios are clamped to 0..1; with a 720 px length, a left center at 180 px and a 16000 ms
        // video, the ratio is 0.25 and the start is 4000 ms.
        float leftRatio = clamp(leftDistance * 1.0f / mSlicesTotalLength);
        float rightRatio = clamp(rightDistance * 1.0f / mSlicesTotalLength);

        mSelectedBeginMs = (long) (leftRatio * mVideoDuration);
        mSelectedEndMs = (long) (rightRatio * mVideoDuration);

        updateRangeText();
        // 从选取的起点重新播放
        startVideo();
    }

    /**
     * Pulls a ratio into 0..1 so a handle outside the usable strip maps to the video's start or
     * end.
     */
    private float clamp(float ratio) {
        if (ratio < 0) {
            ratio = 0;
        }
        if (ratio > 1) {
            ratio = 1;
        }
        return ratio;
    }

    @OnClick(R.id.navi_action_text)
    public void onDone(View view) {
        // The maximum length in seconds comes from the site's editor time setting through
        // FilterUtil.
        int time = FilterUtil.getVideoMaxTime(Ioc.get(SiteConfig.class).global_editor_video_time);
        // Lengths are compared in whole seconds by integer division, so 10500 ms counts as 10 s,
        // and anything under 1000 ms counts as 0 and is rejected below.
        if((mSelectedEndMs - mSelectedBeginMs)/1000>time){
            showToast("视频时长不能大于"+time+"秒");
            return;
        }else  if((mSelectedEndMs - mSelectedBeginMs)/1000<1){
            showToast("视频时长不能小于1秒");
            return;
        }

        pauseVideo();

        // The editer is fetched again from the wrapper singleton and checked before generating.
        final TCVideoEditerWrapper editerWrapper = TCVideoEditerWrapper.getInstance();
        editerWrapper.addTXVideoPreviewListenerWrapper(this);
        //获取 TXVideoEditer 对象。TXVideoEditer 对象用来执行编辑任务。
        mTXVideoEditer = editerWrapper.getEditer();

        if (mTXVideoEditer == null || editerWrapper.getTXVideoInfo() == null) {
            Toast.makeText(this, "状态异常，结束编辑", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // State 8 marks generation as running; the done button stays disabled until completion or
        // cancel resets it.
        mCurrentState = 8;
        mTvDone.setEnabled(false);
        mTvDone.setClickable(false);
        if (mWorkLoadingProgress == null) {
            initWorkLoadingProgress();
        }
        // The fragment cannot be dismissed by the user; it closes through the stop button or the
        // completion handling.
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.setCancelable(false);
        mWorkLoadingProgress.show(getSupportFragmentManager(),"progress_dialog");
        mVideoOutputPath = MakeFilePath.createFilePath(772);

        //设置生成视频码率
        mTXVideoEditer.setVideoBitrate(FilterUtil.getCustomBitrate(editerWrapper.getTXVideoInfo().bitrate));
        //设置剪裁时间范围
        mTXVideoEditer.setCutFromTime(mSelectedBeginMs, mSelectedEndMs);
        mTXVideoEditer.setVideoGenerateListener(this);
        //开始视频生成
        mTXVideoEditer.generateVideo(3, mVideoOutputPath);
    }

    public void stopVideo() {
        stopTrackPlayProgress();
        if (mPreview != null) {
            mPreview.stopPlayback();
        }
    }

    private void initWorkLoadingProgress() {
        // 生成进度条
        if(mWorkLoadingProgress == null){
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance("视频裁剪中...");
            // The stop button sets state 5 first, because cancelGenerate acts only in that state.
            mWorkLoadingProgress.setOnClickStopListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCurrentState = 5;
                            cancelGenerate();

                            startVideo();
                        }
                    }
            );
        }
        mWorkLoadingProgress.setProgress(0);
    }

    private void stopGenerate() {
        // Acts only while generation is running, state 8: it restores the button, closes the
        // progress fragment, returns to idle and cancels the editer.
        if (mCurrentState == 8) {
            mTvDone.setEnabled(true);
            mTvDone.setClickable(true);
            mWorkLoadingProgress.dismiss();
            mWorkLoadingProgress.setProgress(0);
            mCurrentState = 0;
            if (mTXVideoEditer != null) {
                mTXVideoEditer.cancel();
            }
        }
    }

    private void cancelGenerate() {
        // Same reset as stopGenerate but guarded by state 5, which the stop button and the
        // oversize path set just before calling it.
        if (mCurrentState == 5) {
            mTvDone.setEnabled(true);
            mTvDone.setClickable(true);
            mWorkLoadingProgress.dismiss();
            mWorkLoadingProgress.setProgress(0);
            mCurrentState = 0;
            if (mTXVideoEditer != null) {
                mTXVideoEditer.cancel();
            }
        }
    }


    private String formatTime(long mills) {
        // Formats as minutes and remaining seconds; 125000 ms gives 2 minutes and 125 - 120 = 5
        // seconds, "02:05".
        return String.format(Locale.CHINA, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(mills),
                TimeUnit.MILLISECONDS.toSeconds(mills) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mills)));
    }

    private void updateRangeText() {
        // Shows whole seconds by integer division; a 10500 ms range shows 10.
        durationV.setText("已选取"+(mSelectedEndMs - mSelectedBeginMs)/1000+"秒");
    }

    @OnClick(R.id.navi_back)
    public void onClickBlack(){
        finish();
    }


    @Override
    public void onPreviewProgressWrapper(int time) {

    }

    @Override
    public void onPreviewFinishedWrapper() {

    }

    // 视频生成进度
    @Override
    public void onGenerateProgress(final float progress) {
        // The progress fragment is updated on the main thread through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The editer's 0..1 fraction becomes a percentage, e.g. 0.42 becomes 42.
                mWorkLoadingProgress.setProgress((int) (progress * 100));
            }
        });
    }

    // 视频生成结束
    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the output goes to createThumbFile; otherwise the editer's message is
                // shown as a toast.
                if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                    createThumbFile(result);
                } else {
                    showToast(result.descMsg);
                }

                // The button is re-enabled and the state returns to idle whatever the result.
                mTvDone.setEnabled(true);
                mTvDone.setClickable(true);
                mCurrentState = 0;
            }
        });
    }

    private void createThumbFile(TXVideoEditConstants.TXGenerateResult result) {
        // The generated file's size is compared with the site's videoSize limit before it is
        // returned.
        if(FileUtil.getVideoSize(mVideoOutputPath)>Ioc.get(SiteConfig.class).videoSize){
            Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "编辑后视频大小超过"+Ioc.get(SiteConfig.class).videoSize+"M，不能上传,请重新编辑", "","确定", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                }
            });

            // Setting state 5 lets cancelGenerate restore the button and close the progress
            // fragment, then the preview resumes so the user can pick a shorter range.
            mCurrentState = 5;
            cancelGenerate();
            startVideo();
        }else{
            // Returns the output path as a one-element JSON array string in the "result" extra of
            // the launching intent.
            Intent intent = getIntent();
            JSONArray result1 = new JSONArray();
            result1.add(mVideoOutputPath);
            intent.putExtra("result", result1.toJSONString());
            setResult(RESULT_OK,intent);
            finish();
        }

    }


}
