/*
 * Shows a live camera preview in which a quick tap on the shutter takes a photo and holding it
 * records a video, then returns the chosen file path to the caller. onStart checks runtime
 * permissions, then starts the preview and wires the shutter and orientation listeners;
 * onRequestPermissionsResult does the same once every requested permission is granted. Recorder
 * callbacks drive the progress ring and, on completion, swap in the confirm/cancel panel;
 * confirming posts a delayed message whose handler finishes with a JSON result. The flags
 * mRecording, mPause, mStartPreview, hasCompelete and mTypeMedia are shared between lifecycle
 * methods, touch handlers and recorder callbacks, and releaseResource tears everything down.
 */
package net.duohuo.magappx.video.videorecord;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.util.DimenUtils;
import net.duohuo.magappx.chat.util.MakeFilePath;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videorecord.util.SavePhotoLocal;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;
import net.duohuo.magappx.video.videorecord.view.CircleProgressBar;

/**
 * 短视频录制类
 */
@SchemeName("videoRecord")
public class VideoRecordActivity extends MagBaseActivity implements View.OnClickListener,
        TXRecordCommon.ITXVideoRecordListener,
        View.OnTouchListener, GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener{
    @Inject
    UserPreference userPreference;
    @Inject
    SiteConfig siteConfig;
    /**
     * Created by startCameraPreview, or by startRecord if still null, and set back to null by
     * releaseResource.
     */
    private TXUGCRecord mTXCameraRecord;
    private boolean mRecording = false;          //是否开始录制
    private boolean mStartPreview = false;       //是否开始预览
    private boolean mFront = false;               //是否前置摄像头
    /**
     * Passed to the recorder when the preview starts and rewritten by activityRotate; the starting
     * pair 1/0 is what activityRotate picks for a saved orientation of 0.
     */
    private int mHomeOrientation = 1;
    private int mRenderRotation = 0;
    private boolean mAspectSelectShow = false;   //分辨率选择
    private boolean mPause = false;               //暂停录制
    private int mCurrentAspectRatio = 0;    //视频分辨率

    private int mRecommendQuality = 1;  //视频质量
    /**
     * Used in four places: the long-press delay before recording starts, the tap-versus-hold
     * threshold, the recorder's minDuration and the too-short check on release, all in
     * milliseconds.
     */
    private int mMinDuration = 500;              //视频录制最短时间
    private TXRecordCommon.TXRecordResult mTXRecordResult;  //视频录制的结果
    /**
     * Milliseconds read from the parts manager in onRecordComplete; sendOperation sends it as
     * whole seconds, e.g. 12345 becomes "12".
     */
    private long mDuration;                      //视频录制的时间
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Zoom level kept as a fraction from 0 to 1 of the recorder's max zoom; it is not reset
     * between pinches, so each new pinch continues from the last zoom.
     */
    private float mScaleFactor;
    private float mLastScaleFactor;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    OrientationEventListener mOrientationListener;
    private long mLastClickTime;

    private boolean openPicWaterMark;
    private boolean openCharacterWaterMark;
    /**
     * Finger-down and finger-up times of the shutter, compared to tell a tap from a hold.
     */
    private long downTime, upTime;
    /**
     * Stamped only when longPressRunnable actually starts recording, so it measures how long the
     * recording itself lasted.
     */
    private long touchRecordDownTime;


    private int mRecordSpeed = 2;

    private String photoPath;

    private static final long SHOW_TIME = 300;
    /**
     * isRecordShort makes onRecordComplete skip the confirm panel after a too-short hold;
     * hasCompelete is true from finger-up until the result is dismissed and blocks
     * orientation-driven rotation meanwhile.
     */
    private boolean isRecordShort = false;
    private boolean hasCompelete = false;

    private SharedPreferencesUtil sp = new SharedPreferencesUtil();
    /**
     * flag is the latest icon angle derived from the sensor, currentFlag the one last applied
     * through activityRotate; rotationTimes lets the very first reading animate even when it
     * equals the initial flag of 0.
     */
    private int currentFlag = 0; // 设置朝向flag
    private int flag = 0; // 设置朝向flag
    private int rotationTimes = 0;//旋转的次数，进来的时候不需要旋转


    /**
     * Handler created on the UI thread; besides CLICK_CONFIRM it also runs the tip-hide runnable
     * and longPressRunnable, which is why releaseHandler clears all of them together.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == CLICK_CONFIRM){
                String path;
                // With no recording result the path is the empty string; for a photo photoPath is
                // sent instead, so only the video branch depends on this.
                if(mTXRecordResult==null){
                    path = "";
                }else{
                    path = mTXRecordResult.videoPath;
                }
                sendOperation(mTypeMedia, mTypeMedia == TYPE_PHOTO ? photoPath : path);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Posted on finger-down with a delay of mMinDuration and removed on finger-up, so recording
     * starts only if the finger is held at least that long.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            isRecordShort = false;
            startRecord();
            touchAnimator();
            touchRecordDownTime = System.currentTimeMillis();
        }
    };

    /**
     * Checked with FileUploaderUtil.isVideable to choose between hold-to-record plus tap-for-photo
     * and a tap-only photo shutter.
     */
    @Extra
    String uploadType;

    @BindView(R.id.mask)            FrameLayout mMaskLayout;
    @BindView(R.id.video_view)       TXCloudVideoView mVideoView;
    @BindView(R.id.btn_switch_camera)            ImageView btnSwitchCameraV;
    @BindView(R.id.video_camera_progress)        CircleProgressBar progressBar;
    @BindView(R.id.video_camera_slider)          ImageView videoCameraSlider;
    @BindView(R.id.video_camera_tip)             TextView videoCameraTip;
    @BindView(R.id.video_camera_view)            RelativeLayout videoCameraView;
    @BindView(R.id.video_show_view)              RelativeLayout videoShowView;
    @BindView(R.id.rl_button)                RelativeLayout rlButton;

    /**
     * CLICK_CONFIRM is a handler message id; the TYPE_ values are sent back as the "mediatype"
     * extra.
     */
    private static final int CLICK_CONFIRM = 2;
    private static final int TYPE_RECORD = 2;
    private static final int TYPE_PHOTO = 1;
    /**
     * Set on shutter release and read by the confirm handler, the back button and releaseResource.
     */
    private static int mTypeMedia = TYPE_RECORD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setSwipeBackEnable(false);


        // Both flags test the same config string against different values, so at most one can be
        // true.
        openPicWaterMark = "1".equals(siteConfig.videoWatermark);
        openCharacterWaterMark = "2".equals(siteConfig.videoWatermark);
        initViews();
        showTipView();
        defaultAnimator();
        // Runs after defaultAnimator has already scaled the ring to 0.7, so the size set here is
        // the unscaled base.
        setViewSize();
    }

    /**
     * Hides the hint after 3000 ms; the hide runnable lives on mHandler and is dropped if
     * releaseHandler runs first.
     */
    private void showTipView(){
        videoCameraTip.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoCameraTip.setVisibility(View.INVISIBLE);
            }
        },3000);
    }
    /**
     * Runs only after permissions are granted, and again on every onStart, so it rebuilds the
     * shutter and orientation listeners each time the activity becomes visible.
     */
    private void setListener(){
        if(FileUploaderUtil.isVideable(uploadType)){
            videoCameraTip.setText(R.string.post_shoot_press_tip);
            videoCameraSlider.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {//手指按下的动作
                            hasCompelete = false;
                            // Recording is not started here; longPressRunnable does it after
                            // mMinDuration unless the finger lifts first.
                            downTime = System.currentTimeMillis();
                            //延迟500ms 进入录制
                            mHandler.postDelayed(longPressRunnable, mMinDuration);
                            break;
                        }
                        case MotionEvent.ACTION_UP: {// 手指离开的动作
                            hasCompelete = true;
                            upTime = System.currentTimeMillis();
                            mHandler.removeCallbacks(longPressRunnable);
                            // Example: down at 0 ms, up at 300 ms gives 300 < 500, so a photo is
                            // taken; the pending runnable was just removed, so recording never
                            // began.
                            if (upTime - downTime < mMinDuration) {// 用户按下后直接松开
                                mTypeMedia = TYPE_PHOTO;
                                saveBitmapPhoto(); // 拍照
                            } else {
                                mTypeMedia = TYPE_RECORD;
                                if (mRecording) {
                                    stopRecord(); //停止录制
                                }
                                // Example: down at 0, recording starts at 500, up at 800 gives 800
                                // - 500 = 300 < 500, so the clip counts as too short even though
                                // the whole press exceeded the threshold.
                                if (upTime - touchRecordDownTime < mMinDuration) { // 录制时间短直接停止录制
                                    resetView();//停止录制并恢复布局
                                    // Setting isRecordShort makes the later onRecordComplete
                                    // return before showing the confirm panel, and clearing
                                    // hasCompelete lets orientation changes rotate again.
                                    isRecordShort = true;
                                    hasCompelete = false;
                                    Toast.makeText(VideoRecordActivity.this, "视频时间过短", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Consuming the whole gesture is needed so ACTION_UP reaches this listener
                    // after ACTION_DOWN.
                    return true;
                }
            });
        }else {
            videoCameraTip.setText(R.string.post_photo_press_tip);
            // Photo-only uploads get a plain click shutter with no recording path.
            videoCameraSlider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTypeMedia = TYPE_PHOTO;
                    saveBitmapPhoto(); // 拍照
                }
            });
        }

        // Disabled before replacement so a listener from an earlier onStart stops receiving sensor
        // updates.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // Maps sensor degrees to four quadrants, e.g. 100 falls in (45,135), saves 90 and turns
        // the icon by -90; readings exactly on 0, 45, 135, 225 or 315, or the unknown value of -1,
        // match no branch and change nothing.
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // 根据设备角度调整图标和预览方向
                if (orientation > 45 && orientation < 135) {
                    sp.saveOrientation(90);
                    // changeIconOrientation runs before flag is updated, so it compares the new
                    // angle with the previous one; flag is then handed to resetCameraView.
                    changeIconOrientation(-90);
                    flag = -90;
                    resetCameraView();
                } else if (orientation > 135 && orientation < 225) {
                    sp.saveOrientation(180);
                    changeIconOrientation(180);
                    flag = 180;
                    resetCameraView();
                } else if (orientation > 225 && orientation < 315) {
                    sp.saveOrientation(270);
                    changeIconOrientation(90);
                    flag = 90;
                    resetCameraView();
                } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                    sp.saveOrientation(0);
                    changeIconOrientation(0);
                    flag = 0;
                    resetCameraView();
                }
            }
        };

        // Devices that cannot report orientation keep the default preview rotation.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }


    //根据设定的宽度缩放图片的大小
    public Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽、高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Width and height scale independently, so aspect ratio is not preserved: 1000x500 to
        // 200x200 uses 0.2 horizontally and 0.4 vertically.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * Ignored while recording or while a result is on screen; activityRotate runs only when the
     * angle actually changed, so repeated sensor events at the same angle do not touch the
     * recorder.
     */
    public void resetCameraView() {
        if (mRecording || hasCompelete) {
            return;
        }
        if (flag != currentFlag) {
                currentFlag = flag;
                activityRotate();
        }
    }

    private void changeIconOrientation(float degrees) {
        // Skips the animation when the angle is unchanged, except for the first call; each
        // animation starts from 0 rather than from the icon's current rotation.
        if (flag == degrees && rotationTimes >= 1) {
            return;
        }
        ObjectAnimator.ofFloat(btnSwitchCameraV, "rotation", 0, degrees).setDuration(100).start();
        rotationTimes++;
    }

    /**
     * Does nothing before the recorder exists or when OnClickUtil reports a fast double click
     * within 500; the snapshot work is moved to the UI thread before views change.
     */
    public void saveBitmapPhoto() {
        if (mTXCameraRecord != null) {
            if (!OnClickUtil.isFastDoubleClick(500)) {
                mTXCameraRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
                    @Override
                    public void onSnapshot(final Bitmap bmp) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bmp != null && !bmp.isRecycled()) {
                                    // The bitmap is rotated by the last saved orientation; if it
                                    // is null or recycled, photoPath keeps its previous value and
                                    // sendOperation rejects an empty one with a toast.
                                    photoPath = SavePhotoLocal.savePicture(ImageUtil.rotateBitmap(sp.getOrientation(),bmp));
                                }
                                // Stopping the preview freezes the camera behind the confirm
                                // panel; the back button restarts it for photos.
                                mTXCameraRecord.stopCameraPreview();
                                showConfirmAndCancleView();
                            }
                        });

                    }
                });
            }
        }
    }

    private void showConfirmAndCancleView(){
        videoCameraView.setVisibility(View.GONE);
        videoShowView.setVisibility(View.VISIBLE);
    }

    private void setViewSize(){
        DisplayMetrics dm = new DisplayMetrics();
        VideoRecordActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置里面按钮的大小
        int btnWidth = dm.densityDpi/3;
        progressBar.setBarSize(btnWidth - 20);

        setLayoutParams(progressBar,btnWidth);

    }

    private void setLayoutParams(View view, int size){
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = DimenUtils.dip2px(this,size);
        lp.width = DimenUtils.dip2px(this,size);
        view.setLayoutParams(lp);
    }

    /**
     * 视频录制预览
     */
    private void startCameraPreview() {
        // Guarded by mStartPreview so repeated onStart calls do not restart the camera; callers
        // clear the flag first when a restart is wanted.
        if (mStartPreview) {
            return;
        }
        mStartPreview = true;
        mTXCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
        mTXCameraRecord.setVideoRecordListener(this);
        mTXCameraRecord.setHomeOrientation(mHomeOrientation);
        mTXCameraRecord.setRenderRotation(mRenderRotation);

        TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
        //获取视频分率配置
        simpleConfig.videoQuality = FilterUtil.getVideoQulity(siteConfig.global_video_shoot_ratio);
        simpleConfig.minDuration = mMinDuration;
        // Config supplies whole seconds, converted here to milliseconds.
        simpleConfig.maxDuration = FilterUtil.getVideoMaxTime(siteConfig.global_shoot_video_time)*1000;
        simpleConfig.isFront = false;
        simpleConfig.needEdit = false;
        // Speed is set before the preview starts and the aspect ratio after it.
        mTXCameraRecord.setRecordSpeed(mRecordSpeed);
        mTXCameraRecord.startCameraSimplePreview(simpleConfig, mVideoView);
        mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Touches on the mask layer feed the pinch and tap detectors below.
        mMaskLayout.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, this);
        mScaleGestureDetector = new ScaleGestureDetector(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When permissions are missing, hasPermission starts a request and
        // onRequestPermissionsResult performs these two steps later.
        if(hasPermission()){
            startCameraPreview();
            setListener();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mTXCameraRecord != null) {
            // Clearing mStartPreview lets the next onStart start the preview again.
            mTXCameraRecord.stopCameraPreview();
            mStartPreview = false;
        }
        if (mRecording && !mPause) {
            pauseRecord();
        }

        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
        }
        // setListener creates a fresh orientation listener in the next onStart.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResource();
    }

    /**
     * 删除文件
     */
    public void deleteFile(){
        // Only the video file of the last recording result is removed; any failure is ignored.
        if (mTXRecordResult != null && !TextUtils.isEmpty(mTXRecordResult.videoPath)) {
            try {
                File file = new File(mTXRecordResult.videoPath);
                if (file.exists())
                    file.delete();
            } catch (Exception e) {
            }
        }
    }

    /**
     * After this mHandler is null, so no pending confirm, tip or long-press callback can run.
     */
    public void releaseHandler(){
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 手动处理方向变化，避免activity在横竖屏切换时重新创建
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopCameraPreview();
        }

        if (mRecording && !mPause) {
            pauseRecord();
        }

        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
        }

        mStartPreview = false;
        startCameraPreview();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                Intent intent = new Intent(VideoRecordActivity.this,PicPickAlbumActivity.class);
                if(FileUploaderUtil.isVideable(uploadType)){
                    intent.putExtra("loaderVideo","1");
                }
                // Request code 4098 is matched in onActivityResult, which forwards the album
                // result unchanged.
                startActivityForResult(intent, 4098);
                break;
            case R.id.video_camera_confirm:
                // The confirm result is sent after a 500 ms delay through mHandler.
                mHandler.sendEmptyMessageDelayed(CLICK_CONFIRM,500);
                break;
            case R.id.btn_switch_camera: {
                mFront = !mFront;
                if (mTXCameraRecord != null) {
                    mTXCameraRecord.switchCamera(mFront);
                }
                break;
            }
            case R.id.close:
                finish();
                break;
            case R.id.video_camera_back:
                // While actively recording the back button does nothing; it works again once
                // recording is stopped or paused.
                if (mRecording && !mPause) {
                    break;
                }
                hasCompelete = false;
                deleteAllPart();
                resetView();
                // After a photo the preview was stopped, so it is restarted here and the mode
                // returns to recording.
                if (mTypeMedia == TYPE_PHOTO){
                    mStartPreview = false;
                    startCameraPreview();
                    mTypeMedia = TYPE_RECORD;
                }
                break;
            case R.id.video_camera_collapse:
                back();
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // Canceled or failed results leave this screen open.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        //直接从相册选择图片
        if(requestCode == 4098){
            setResult(Activity.RESULT_OK,data);
            this.finish();
        }
    }

    /**
     * 重置相关信息
     */
    private void resetView(){
        btnSwitchCameraV.setVisibility(View.VISIBLE);
        videoCameraView.setVisibility(View.VISIBLE);
        videoShowView.setVisibility(View.GONE);
        // Puts the shutter back to its idle scale and empties the progress ring.
        defaultAnimator();
        progressBar.setProgress(0);
    }

    /**
     * 按钮默认动画
     */
    private void defaultAnimator(){
        // Zero duration applies the ring scale at once; the inner button animates over 100 ms.
        android.animation.ObjectAnimator.ofFloat(progressBar, "scaleX", 0.7f).setDuration(0).start();
        android.animation.ObjectAnimator.ofFloat(progressBar, "scaleY", 0.7f).setDuration(0).start();
        android.animation.ObjectAnimator.ofFloat(videoCameraSlider, "scaleX", 0.9f).setDuration(100).start();
        android.animation.ObjectAnimator.ofFloat(videoCameraSlider, "scaleY", 0.9f).setDuration(100).start();
    }

    /**
     * 按钮触摸动画
     */
    private void touchAnimator(){
        android.animation.ObjectAnimator.ofFloat(progressBar, "scaleX", 1).setDuration(100).start();
        android.animation.ObjectAnimator.ofFloat(progressBar, "scaleY", 1).setDuration(100).start();
        android.animation.ObjectAnimator.ofFloat(videoCameraSlider, "scaleX", 0.7f).setDuration(100).start();
        android.animation.ObjectAnimator.ofFloat(videoCameraSlider, "scaleY", 0.7f).setDuration(100).start();
    }

    /**
     * 发送回调
     */
    private void sendOperation(int type,String path){
        Intent intent = getIntent();
        JSONArray jArray=new JSONArray();
        jArray.add(path);
        if(type == TYPE_RECORD){
            // Integer division gives whole seconds, sent as a string.
            intent.putExtra("duration",mDuration/1000+"");
        }else if(type == TYPE_PHOTO && TextUtils.isEmpty(path)){
            Toast.makeText(this,"出了点差错，请重新拍照哦！",Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra("result",jArray.toString());
        intent.putExtra("mediatype",type);
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    /**
     * 删除全部拍摄
     */
    private void deleteAllPart(){
        // Parts are deleted only when the list is non-empty.
        if(mTXCameraRecord.getPartsManager()!=null){
            if(mTXCameraRecord.getPartsManager().getPartsPathList().size()!=0){
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
        }
    }


    /**
     * 暂停间隔拍摄
     */
    private void pauseRecord() {
        // Marks the pause even when there is no recorder, then releases audio focus.
        mPause = true;
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseRecord();
        }

        abandonAudioFocus();
    }

    /**
     * The finished file is reported through onRecordComplete; the flags are reset here without
     * waiting for it.
     */
    private void stopRecord(){
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopRecord();
        }

        mRecording = false;
        mPause = false;
        mStartPreview = false;//重新startCameraSimplePreview
        abandonAudioFocus();
    }


    private void startRecord() {
        // Locks the screen to its current orientation so the clip does not rotate mid-recording.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (null == mTXCameraRecord) {
            mTXCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
        }

        String customVideoOutputPath = getCustomVideoOutputPath();
        int result = mTXCameraRecord.startRecord(customVideoOutputPath,null);
        // A non-zero code shows a toast for the four codes handled and leaves the recording flags
        // untouched.
        if (result != 0) {
            if (result == -4) {
                Toast.makeText(getApplicationContext(), "别着急，画面还没出来", Toast.LENGTH_SHORT).show();
            } else if (result == -1) {
                Toast.makeText(getApplicationContext(), "还有录制的任务没有结束", Toast.LENGTH_SHORT).show();
            } else if (result == -2) {
                Toast.makeText(getApplicationContext(), "传入的视频路径为空", Toast.LENGTH_SHORT).show();
            } else if (result == -3) {
                Toast.makeText(getApplicationContext(), "版本太低", Toast.LENGTH_SHORT).show();
            }
        } else {
            mRecording = true;
            mPause = false;
            requestAudioFocus();
        }

    }

    /**
     * 调整角度
     */
    private void activityRotate() {
        // Maps saved device angle to recorder settings: 0 gives 1/0, 90 gives 2/270, 270 gives
        // 0/90, 180 gives 3/180; any other value keeps the previous pair.
        switch (sp.getOrientation()) {
            case 0:
                mHomeOrientation = 1;
                mRenderRotation = 0;
                break;
            case 90:
                mHomeOrientation = 2;
                mRenderRotation = 270;
                break;
            case 270:
                mHomeOrientation = 0;
                mRenderRotation = 90;
                break;
            case 180:
                mHomeOrientation = 3;
                mRenderRotation = 180;
                break;
        }

        if (mTXCameraRecord != null) {
            mTXCameraRecord.setHomeOrientation(mHomeOrientation);
            mTXCameraRecord.setRenderRotation(mRenderRotation);
        }
    }

    private String getCustomVideoOutputPath() {
        return MakeFilePath.createFilePath(770);
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
        // Two event codes get a permission toast; every other event is ignored.
        if (event == 3) {
            Toast.makeText(this, "摄像头打开失败，请检查权限", Toast.LENGTH_SHORT).show();
        } else if (event == 4) {
            Toast.makeText(this, "麦克风打开失败，请检查权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        ///修改进度条
        float second = milliSecond / 1000.0f;
        Math.round(second);
        // Percentage of the configured maximum, e.g. 7.5 s with a 15 s maximum gives 50.
        progressBar.setProgress(second * 100 / FilterUtil.getVideoMaxTime(Ioc.get(SiteConfig.class).global_shoot_video_time));
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        mTXRecordResult = result;
        mRecording = false;
        // A negative code leaves the camera view as it is and shows no result.
        if (mTXRecordResult.retCode >= 0) {
            // Duration is read before the parts are deleted.
            mDuration = mTXCameraRecord.getPartsManager().getDuration();
            //完成拍摄后要在UGCPartsManager中删除所有片段，否则，再次开始后拍摄会与上次的有缝合到一起
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            if(isRecordShort){//录制时间过短，只弹出提示，不弹出confirm cancel view
                return;
            }
            hasCompelete = true;
            defaultAnimator();
            showConfirmAndCancleView();

        }
    }

    private void requestAudioFocus() {
        // Manager and listener are created once and reused on later recordings so
        // abandonAudioFocus can release the same listener.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager)getApplicationContext().getSystemService(
                    Context.AUDIO_SERVICE);
        }

        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        // Every focus change except a gain pauses the recording.
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_LOSS:
                                pauseRecord();
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                pauseRecord();
                                break;
                            case AudioManager.AUDIOFOCUS_GAIN:
                                break;
                            default:
                                pauseRecord();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        try {
            mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before any request, since it checks that both objects exist.
     */
    private void abandonAudioFocus() {
        try {
            if (mAudioManager != null && mOnAudioFocusListener != null) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Android6.0需要动态申请权限
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code used by hasPermission.
        if (requestCode == 100) {
            for(int i : grantResults){
                // The first denied permission shows a dialog offering the app settings screen;
                // choosing anything else closes this activity.
                if(i != PackageManager.PERMISSION_GRANTED){
                    Ioc.get(IDialog.class).showDialog(VideoRecordActivity.this, "权限申请",
                            "在设置-应用-" + Ioc.getApplicationContext().getString(com.umeng.R.string.app_name)+"-权限中开启获取拍照、录音、存储的权限,以正常使用视频录制功能", new DialogCallBack() {
                                @Override
                                public void onClick(int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        try {
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        VideoRecordActivity.this.finish();
                                    }

                                }
                            });
                    return;
                }
            }
            // Reached only when no result was denied.
            startCameraPreview();
            setListener();
        }
    }

    private boolean hasPermission(){
        // Below API 23 permissions are granted at install, so it returns true straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Returning false stops onStart from opening the camera until the user answers.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    /**
     * 处理屏幕点击预览事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Two or more pointers go to pinch zoom, one to the tap detector; the event is always
        // consumed.
        if(view == mMaskLayout){
            if(motionEvent.getPointerCount() >= 2) {
                // 多指触控
                mScaleGestureDetector.onTouchEvent(motionEvent);
            }else if(motionEvent.getPointerCount() == 1) {
                // 单指触控
                mGestureDetector.onTouchEvent(motionEvent);
            }
        }
        return true;
    }

    /**
     *多指触控使图像支持缩放
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A max zoom of 0 means the camera cannot zoom, so the pinch is ignored.
        int maxZoom = mTXCameraRecord.getMaxZoom();
        if (maxZoom == 0) {
            return false;
        }
        // Because onScale returns false, the detector's factor stays relative to the gesture
        // start, so subtracting the previous value gives the change since the last event: begin
        // 1.0, then 1.1 and 1.3 add 0.1 and 0.2.
        float fScaleFactor = detector.getScaleFactor() - mLastScaleFactor;
        mScaleFactor += fScaleFactor;
        mLastScaleFactor = detector.getScaleFactor();

        if (mScaleFactor < 0) {
            mScaleFactor = 0;
        }

        if (mScaleFactor > 1) {
            mScaleFactor = 1;
        }


        // Example: mScaleFactor 0.3 with maxZoom 10 gives zoom level 3.
        int mTempZoom = Math.round(mScaleFactor * maxZoom);

        mTXCameraRecord.setZoom(mTempZoom);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Baseline for the first delta in onScale.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }


    /**
     * Leaves when not recording, or when recording is paused after deleting its parts; while
     * actively recording it does nothing.
     */
    private void back() {
        if (!mRecording) { //先判断是否正在录制，如果不在进行录制，那么可以直接结束
            releaseResource();
            finish();
        }

        if (mPause) { //如果暂停了，说明已经开始录制
            if (mTXCameraRecord != null) {
                //完成拍摄后要在UGCPartsManager中删除所有片段，否则，再次开始后拍摄会与上次的有缝合到一起
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            releaseResource();
            finish();
        }
    }

    //返回键
    @Override
    public void onBackPressed() {
        // Back key follows the same rules as the collapse button.
        back();
    }



    /**
     * May run twice, from back() and then onDestroy; the second time the recorder block is skipped
     * because the reference is already null.
     */
    public void releaseResource() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);
            //完成拍摄后要在UGCPartsManager中删除所有片段，否则，再次开始后拍摄会与上次的有缝合到一起
            mTXCameraRecord.getPartsManager().deleteAllParts();
            mTXCameraRecord.release();
            mTXCameraRecord = null;
            mStartPreview = false;
            //删除未处理文件
            if(mTypeMedia == TYPE_PHOTO){
                deleteFile();
            }
        }

        abandonAudioFocus();
        releaseHandler();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

}
