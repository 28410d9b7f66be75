/*
 * Downloads a remote video into the device's video folder and, depending on a server setting,
 * saves it as is or burns a watermark into it. downloadVideo fetches the watermark settings,
 * downloadFromNet saves the raw file, and the watermark type picks the branch. For a watermark, a
 * background thread reads the video's info and posts to a handler, which calls loadVideoSuccess
 * and then startGenerateVideo. That step re-encodes the file and ends in onGenerateComplete. The
 * editor and video info are shared through the TCVideoEditerWrapper singleton, and releaseVideo
 * clears it so the next download can start.
 */
package net.duohuo.magappx.video.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.umeng.R;

import java.io.File;
import java.lang.ref.WeakReference;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.video.videoedit.TCVideoEditerWrapper;

public class VideoDownLoad implements TXVideoEditer.TXVideoGenerateListener{
    /**
     * Only ever set to 8, in startGenerateVideo; nothing in this class reads it.
     */
    private int mCurrentState = 0;
    private Context mContext;
    /**
     * Chooses the first argument to generateVideo: -1 and 2 pass 3, 0 passes 0, 1 passes 2.
     * Nothing here changes it from -1.
     */
    private int mVideoResolution = -1;
    private VideoMainHandler mVideoMainHandler;
    private Thread mLoadBackgroundThread;
    private  String videoUrl;
    private  String mInVideoPath;
    private  String mVideoOutputPath;
    private TXVideoEditer mTXVideoEditer;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;
    /**
     * Server response holding video_watermark and the video_watermark_pic fields; it is set before
     * the download starts and read by every watermark step.
     */
    private JSONObject dataJson = null;
    private String userName;
    /**
     * Hooks releaseVideo to the host's ON_DESTROY only when the context is a MagBaseActivity; any
     * other context must call releaseVideo itself.
     */
    public VideoDownLoad(Context context){
        mContext = context;
        VideoObserver myObserve = new VideoObserver();
        if(context instanceof MagBaseActivity){
            MagBaseActivity activity = (MagBaseActivity) context;
            activity.getLifecycle().addObserver(myObserve);
        }
    }

    /**
     * Detaching the listener before release stops a late onGenerateComplete from calling back into
     * a half-released object. Clearing the wrapper is what lets downloadVideo accept a new job.
     */
    public void releaseVideo(){
        if (mTXVideoEditer != null){
            mTXVideoEditer.setVideoGenerateListener(null);
            mTXVideoEditer.release();
            mTXVideoEditer = null;
        }
        TCVideoEditerWrapper.getInstance().clear();
        if (mLoadBackgroundThread != null && !mLoadBackgroundThread.isInterrupted() && mLoadBackgroundThread.isAlive()){
            mLoadBackgroundThread.interrupt();
            mLoadBackgroundThread = null;
        }
    }

    /**
     * Silently does nothing on a null context, an empty url, missing storage permission, or while
     * a previous job still has an editor in the wrapper. A null name becomes an empty string, so
     * the watermark reads just "@".
     */
    public void downloadVideo(String url, String name){
        if(mContext == null || TextUtils.isEmpty(url)){
            return;
        }
        if (TCVideoEditerWrapper.getInstance().getEditer() != null){
            return;
        }
        PermissionChecker checker = new PermissionChecker(Ioc.getCurrentActivity());
        if (!checker.isStoragePermissionOK()) {
            return;
        }
        this.videoUrl = url;
        this.userName = TextUtils.isEmpty(name) ? "" : name;
        Net.url("http://app.site.example/mag/circle/v1/circle/loadVideoDownloadInfo").get(new Task<Result>() {
            @Override
            public void onResult(Result o) {
                if(o.success()){
                    dataJson = o.getData();
                    // The input path is built from the current millisecond time, so each call
                    // writes a new file.
                    mInVideoPath = generateVideoPath(url+"origin");
                    downloadFromNet();
                }
            }
        });;
    }

    public void showSuccessToast(){
        Ioc.get(IDialog.class).showToastShort(mContext, "保存成功");
    }

    /**
     * Runs only after the settings request succeeded, so dataJson is set. A watermark value other
     * than -1, 1 or 2 leaves the raw file saved, with no toast and no media scan.
     */
    private void downloadFromNet(){
        Net videoNet = Net.url(videoUrl);
        videoNet.showProgress(false);
        videoNet.download(mInVideoPath, new Task<Object>() {
            @Override
            public void onResult(Object o) {
                // -1: 无水印, 1: 图片加用户名水印, 2: 文字水印
                String watermarkType = SafeJsonUtil.getString(dataJson,"video_watermark");
                if("-1".equals(watermarkType)){
                    showSuccessToast();
                    scanFile(mContext, mInVideoPath);
                }else if("1".equals(watermarkType)){
                    getPicFromNet();

                }else if("2".equals(watermarkType)){
                    startWatermarkVideo();
                }
            }
        });
    }

    /**
     * Downloads the watermark picture through SiteConfig. addWaterMark later loads it by the same
     * url, so generation is skipped if the file is missing.
     */
    private void getPicFromNet(){
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        siteConfig.saveVideoWatermarkPic(SafeJsonUtil.getString(dataJson,"video_watermark_pic.url"),1+"",new Task<File>() {

            @Override
            public void onResult(File file) {
                if(file == null || !file.exists()){
                    return;
                }
                startWatermarkVideo();
            }
        });
    }


    /**
     * The handler is created here, on the calling thread, so its messages, and therefore
     * loadVideoSuccess, run on that thread's Looper. The editor is stored in the wrapper before
     * the thread starts, because loadVideoSuccess reads it back from there.
     */
    private void startWatermarkVideo(){
        mTXVideoEditer = new TXVideoEditer(mContext);
        mTXVideoEditer.setVideoPath(mInVideoPath);
        TCVideoEditerWrapper.getInstance().setEditer(mTXVideoEditer);
        mVideoMainHandler = new VideoMainHandler(this);
        mLoadBackgroundThread = new Thread(new LoadVideoRunnable(this));
        mLoadBackgroundThread.start();
    }

    /**
     * Broadcasts a media scan so the saved file shows up in the gallery; a missing file is
     * skipped.
     */
    private void scanFile(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }


    /**
     * A failure inside addWaterMark is only logged, and the video is still generated without a
     * watermark. The cut range of 0 to the full duration keeps the whole clip.
     */
    private void startGenerateVideo() {
        mCurrentState = 8;
        mVideoOutputPath = generateVideoPath(videoUrl);
        try{
            addWaterMark();
        }catch (Exception e){
           LogUtil.d("watermark",e.getMessage());
        }

        //生成新视频的时间范围为整个视频
        mTXVideoEditer.setCutFromTime(0, mTXVideoInfo.duration);
        mTXVideoEditer.setVideoGenerateListener(this);
        if (mVideoResolution == -1) {
            mTXVideoEditer.generateVideo(3, mVideoOutputPath);
        } else if (mVideoResolution == 0) {
            mTXVideoEditer.generateVideo(0, mVideoOutputPath);
        } else if (mVideoResolution == 1) {
            mTXVideoEditer.generateVideo(2, mVideoOutputPath);
        } else if (mVideoResolution == 2) {
            mTXVideoEditer.generateVideo(3, mVideoOutputPath);
        }
    }

    /**
     * Video info comes from the wrapper, set by LoadVideoRunnable. The watermark width is a
     * fraction of the video width: 0.25 for text, 0.15 for the picture-plus-name image. If the
     * picture can't be loaded, mergeBitmap returns null and no watermark is set.
     */
    private void addWaterMark(){
        TXVideoEditConstants.TXVideoInfo mTXVideoInfo = TCVideoEditerWrapper.getInstance().getTXVideoInfo();
        TXVideoEditConstants.TXRect txRect = new TXVideoEditConstants.TXRect();
        txRect.width = 0.25f;
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        boolean isPicWatermark = "1".equals(SafeJsonUtil.getString(dataJson,"video_watermark"));
        boolean isTextWatermark = "2".equals(SafeJsonUtil.getString(dataJson,"video_watermark"));
        Bitmap bitmap = null;
        if(isPicWatermark){
            Bitmap codeBitmap = ImageUtil.creatCodeBitmap("@"+userName,mContext, 14);
            bitmap = mergeBitmap(siteConfig.getBitmap(SafeJsonUtil.getString(dataJson,"video_watermark_pic.url")
                    ,SafeJsonUtil.getInteger(dataJson,"video_watermark_pic.width"),SafeJsonUtil.getInteger(dataJson,"video_watermark_pic.height")),codeBitmap);
            txRect.width = 0.15f;
        }
        if(isTextWatermark){
            bitmap = ImageUtil.creatCodeBitmap(mContext.getResources().getString(R.string.app_name)+"\n"+"@"+userName,mContext, 14);
        }

        if(bitmap != null){
            // Width over height of the watermark bitmap, used to turn its width fraction into a
            // height in pixels.
            float factor = ((float) bitmap.getWidth())/((float) bitmap.getHeight());
            // The width fraction is used directly, giving 1 - 0.25 - 0.04 = 0.71 for text, so the
            // right edge sits 4% in from the right.
            txRect.x = (1.0f * (mTXVideoInfo.width - txRect.width * mTXVideoInfo.width)) / (mTXVideoInfo.width * 1.0f)-0.04F;   //水印在视频中的X坐标 --- 右边距
            // For example, on a 720x1280 video with a 200x100 text bitmap, the mark is 180 px wide
            // and 90 px tall, so y = (1280 - 90)/1280 - 0.02 ≈ 0.91.
            txRect.y = (1.0f * (mTXVideoInfo.height - txRect.width * mTXVideoInfo.width / factor)) / (mTXVideoInfo.height * 1.0f)-0.02f; //水印在视频中的Y坐标 -- 下边距
            mTXVideoEditer.setWaterMark(bitmap, txRect);
        }

    }

    /**
     * Stacks the picture above the text and right-aligns both in a canvas as wide as the wider
     * one. For a 100x50 picture and 80x20 text, the output is 100x70 and the text fills x 20–100,
     * y 50–70. Both inputs are recycled, so callers must not reuse them.
     */
    private Bitmap mergeBitmap(Bitmap btResource,Bitmap btText){
        if(btResource ==null || btText == null){
            return null;
        }
        int w;
        int h;

        if(btResource.getWidth()>btText.getWidth()){
            w =  btResource.getWidth();
        }else{
            w = btText.getWidth();
        }
        h = btResource.getHeight() + btText.getHeight();


        Bitmap out = Bitmap.createBitmap(w, h,  Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(out);
        Rect resourceRect = new Rect(0,0, btResource.getWidth(), btResource.getHeight());
        Rect resourceRectF = new Rect(w-btResource.getWidth(),0, w, h-btText.getHeight());
        canvas.drawBitmap(btResource, resourceRect, resourceRectF, null);

        Rect textRect = new Rect(0,0, btText.getWidth(), btText.getHeight());
        Rect textRectF = new Rect(w-btText.getWidth(),h-btText.getHeight(), w, h);
        canvas.drawBitmap(btText, textRect, textRectF, null);
        btResource.recycle();
        btText.recycle();
        return out;
    }

    /**
     * Returns a path in FileUtil's video directory named after the current millisecond time.
     */
    private String generateVideoPath(String videoPath) {
        String result = FileUtil.getVideoDir()+"/VIDEO_"+System.currentTimeMillis()+".mp4";;
        return result;
    }


    @Override
    public void onGenerateProgress(float v) {

    }

    /**
     * Both outcomes delete the downloaded input and release the editor. On success the toast and
     * media scan use the new output file. On failure the encoder's message is shown.
     */
    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
        if (txGenerateResult.retCode == 0) {
            FileUtil.deleteFile(mInVideoPath);
            showSuccessToast();
            scanFile(mContext, mVideoOutputPath);
            releaseVideo();
        } else {
            Toast.makeText(mContext, txGenerateResult.descMsg, Toast.LENGTH_SHORT).show();
            FileUtil.deleteFile(mInVideoPath);
            releaseVideo();
        }
    }

    /**
     * Holds the VideoDownLoad only weakly, so a queued message does not keep it alive. A cleared
     * reference drops the message.
     */
    private static class VideoMainHandler extends Handler {
        static final int LOAD_VIDEO_SUCCESS = 0;
        static final int LOAD_VIDEO_ERROR = -1;

        private WeakReference<VideoDownLoad> popwindow;

        VideoMainHandler(VideoDownLoad videoDownLoad) {
            popwindow = new WeakReference<>(videoDownLoad);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoDownLoad videoView = popwindow.get();
            if (videoView == null) {
                return;
            }
            switch (msg.what) {
                case LOAD_VIDEO_SUCCESS:
                    videoView.loadVideoSuccess();
                    break;
                case LOAD_VIDEO_ERROR:
                    // Reading the video info failed, so the editor is released and nothing is
                    // generated or reported.
                    videoView.releaseVideo();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Reads the downloaded file's info off the calling thread and hands the result back through
     * the handler. The wrapper's info is set before the success message is sent, because
     * loadVideoSuccess reads it from there.
     */
    private static class LoadVideoRunnable implements Runnable {
        private WeakReference<VideoDownLoad> mWekActivity;

        LoadVideoRunnable(VideoDownLoad activity) {
            mWekActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (mWekActivity == null || mWekActivity.get() == null) {
                return;
            }
            VideoDownLoad videoView = mWekActivity.get();
            if (videoView == null) {
                return;
            }
            TXVideoEditConstants.TXVideoInfo txVideoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(videoView.mInVideoPath);
            if (txVideoInfo == null) {
                videoView.mVideoMainHandler.sendEmptyMessage(VideoMainHandler.LOAD_VIDEO_ERROR);
            } else {
                TCVideoEditerWrapper.getInstance().setTXVideoInfo(txVideoInfo);
                videoView.mVideoMainHandler.sendEmptyMessage(VideoMainHandler.LOAD_VIDEO_SUCCESS);
            }
        }
    }

    /**
     * Both lookups go through the wrapper. If releaseVideo ran while the info was being read, the
     * editor is null and generation is skipped.
     */
    public void loadVideoSuccess() {
        mTXVideoEditer = TCVideoEditerWrapper.getInstance().getEditer();
        if (mTXVideoEditer == null) {
            return;
        }
        if (TCVideoEditerWrapper.getInstance().getTXVideoInfo() == null) {
            return;
        }
        mTXVideoInfo = TCVideoEditerWrapper.getInstance().getTXVideoInfo();
        startGenerateVideo();
    }

    /**
     * Inner class, so it holds this instance and can release it when the host is destroyed.
     */
    public class VideoObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestory(){
            releaseVideo();
        }
    }

}
