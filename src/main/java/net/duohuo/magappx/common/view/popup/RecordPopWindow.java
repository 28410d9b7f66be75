/*
 * Shows a bottom popup that records a microphone clip of up to 60 seconds, lets the user replay
 * it, and on submit passes the length and file path to a callback. The constructor starts
 * recording through the AudioManager from getInstance. When the recorder reports it is ready, the
 * popup switches to the recording state and starts a Handler tick that adds 0.1 s every 100 ms.
 * Taps on the record icon then step through a small state machine: recording, then recorded, then
 * playing and paused back and forth. setViewState redraws the views for each state. dismiss
 * cancels an unfinished recording, stops all ticks and playback, and slides the panel out before
 * the window actually closes.
 */
package net.duohuo.magappx.common.view.popup;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.chat.util.audio.AudioManager;
import net.duohuo.magappx.chat.util.audio.MediaPlayerManager;
import net.duohuo.magappx.common.util.TimerUtils;
import net.duohuo.magappx.video.videorecord.view.CircleProgressBar;

public class RecordPopWindow extends PopupWindow {

    @BindView(R.id.progress)
    CircleProgressBar progressBar;

    @BindView(R.id.iv_record_state)
    ImageView ivRecordStateV;

    @BindView(R.id.tv_cancel)
    TextView tvCancelV;

    @BindView(R.id.tv_submit)
    @ClickAlpha
    TextView tvSubmitV;

    @BindView(R.id.tv_time)
    TextView tvTimeV;

    @BindView(R.id.tv_tip)
    TextView tvTipV;

    private AudioFinishRecorderCallBack finishRecorderCallBack;

    private boolean isRecording = false;

    /**
     * Progress is mTime * MAX_PROGRESS / MAX_TIME_SECOND, so 15 s of recording gives 15 * 100 / 60
     * = 25.
     */
    private float MAX_TIME_SECOND = 60;//最长录音时长 60s
    private float MAX_PROGRESS = 100f;//最大进度
    /**
     * Starts as STATE_PREPARE until wellPrepared fires. Taps in that state match no case in
     * ivRecordStateClick and do nothing.
     */
    private int mCurrentState = 1;//当前状态
    /**
     * Seconds recorded, built up in 0.1 steps by the tick. It also serves as the clip length when
     * scaling playback progress, and it is the value handed to onFinish.
     */
    private float mTime;

    private final boolean mReady;
    private Context mContext;
    private final AudioManager mAudioManager;

    private static final int STATE_CANCEL = -1;
    private static final int STATE_PREPARE = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_RECORDED = 3;
    private static final int STATE_AUDIO_PLAYING = 4;
    private static final int STATE_AUDIO_PAUSE = 5;

    private static final int MSG_AUDIO_PREPARED = 0x110;//准备OK
    private static final int MSG_VOICE_CHANGED = 0x111;//计时器
    private static final int MSG_DIALOG_DIMISS = 0x112;//弹窗消失
    private static final int MSG_AUDIO_PLAYING = 0x113;//播放

    public RecordPopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_record_popwindow, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, getContentView());
        setFocusable(true);
        mContext = context;
        // Voice files go under a hidden folder in the app's external files directory, and
        // getCurrentFilePath later points into it.
        mAudioManager = AudioManager.getInstance(FileUtil.getExternalFilesDir()+"/duohuo/magapp/chat/.MagVoice/");
        // The tick handler ignores MSG_VOICE_CHANGED unless the state is STATE_RECORDING, so the
        // timer only advances after this callback sets that state.
        mAudioManager.setOnAudioStateListener(new AudioManager.AudioStateListener() {
            @Override
            public void wellPrepared() {
                mCurrentState = STATE_RECORDING;
                mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
            }
        });

        // The bar size is 33 dp, converted to pixels for this display.
        progressBar.setBarSize(IUtil.dip2px(context, 33));
        mReady = true;
        // Recording begins as soon as the popup is constructed, before show is called.
        mAudioManager.prepareAudio(MediaRecorder.AudioSource.MIC);

    }

    @OnClick(R.id.iv_record_state)
    public void ivRecordStateClick() {

        // A second tap within 200 ms of the previous one is ignored.
        if (OnClickUtil.isFastDoubleClick(200)) {
            return;
        }

        // Until mTime reaches 1 (ten ticks), taps do nothing, so a recording cannot be stopped
        // before one second.
        if (mTime < 1) {
            return;
        }

        switch (mCurrentState) {
            //录制中
            case STATE_RECORDING:
                // Once the state leaves STATE_RECORDING, the pending tick stops re-posting itself.
                mAudioManager.release();
                setViewState(STATE_RECORDED);
                break;
            case STATE_RECORDED:
            case STATE_AUDIO_PAUSE:
                // Playback reads back the file just recorded. If that file is missing, nothing
                // changes and the state stays as it was.
                File file = new File(mAudioManager.getCurrentFilePath());
                if (file.exists()) {
                    // When the clip ends, the progress tick is stopped and the view shows the
                    // paused state, so the next tap replays the clip.
                    MediaPlayerManager.playSound(file.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mHandler.removeMessages(MSG_AUDIO_PLAYING);
                            setViewState(STATE_AUDIO_PAUSE);
                        }
                    });
                    // The message is handled after this click returns, by which time setViewState
                    // has already set STATE_AUDIO_PLAYING, which the tick checks for.
                    mHandler.sendEmptyMessage(MSG_AUDIO_PLAYING);
                    setViewState(STATE_AUDIO_PLAYING);
                }
                break;
            case STATE_AUDIO_PLAYING:
                // The playback tick stops on its next run because the state is no longer
                // STATE_AUDIO_PLAYING.
                MediaPlayerManager.pause();
                setViewState(STATE_AUDIO_PAUSE);
                break;
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancelClick() {
        dismiss();
    }

    /**
     * Only the recorded, paused and playing states change any views. Any other value just updates
     * mCurrentState.
     */
    private void setViewState(int state){
        mCurrentState = state;
        switch (mCurrentState){
            case STATE_RECORDED:
            case STATE_AUDIO_PAUSE:
                progressBar.setProgress(0);
                tvCancelV.setVisibility(View.VISIBLE);
                tvSubmitV.setVisibility(View.VISIBLE);
                ivRecordStateV.setImageResource(R.drawable.advisory_recording_icon_end);
                tvTipV.setText("点击播放试听");
                // Whole seconds only, so 12.7 s is shown as 12''.
                tvTimeV.setText(Float.valueOf(mTime).intValue() + "''");
                break;
            case STATE_AUDIO_PLAYING:
                tvTipV.setText("播放中,点击停止播放");
                ivRecordStateV.setImageResource(R.drawable.advisory_recording_icon_play);
                break;
            }
    }

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that constructed the
     * popup.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VOICE_CHANGED:
                    if (mCurrentState == STATE_RECORDING) {
                        mTime += 0.1f;
                        String showTime = Float.valueOf(mTime).intValue()+"''";
                        tvTimeV.setText(showTime);
                        // At mTime 30 the bar shows 30 * 100 / 60 = 50.
                        progressBar.setProgress(mTime * MAX_PROGRESS / MAX_TIME_SECOND);

                        // Reaching the limit ends the recording the same way a tap on the icon
                        // does.
                        if (mTime >= MAX_TIME_SECOND) {
                            //超过录音最长时长
                            mAudioManager.release();
                            setViewState(STATE_RECORDED);
                        }else {
                            mHandler.sendEmptyMessageDelayed(MSG_VOICE_CHANGED, 100);
                        }

                    }

                    break;
                case MSG_AUDIO_PLAYING:
                    //播放
                    if (mCurrentState == STATE_AUDIO_PLAYING) {
                        // Position in ms divided by 10, then by the clip length in seconds, gives
                        // a percentage. For example, 3000 ms into a 6 s clip gives 3000 / 10 / 6 =
                        // 50.
                        progressBar.setProgress(MediaPlayerManager.getPlayPosition()/10L/mTime);
                        tvTimeV.setText(TimerUtils.getTypeTime((int)(MediaPlayerManager.getPlayPosition()/1000L)) +"''");
                        // Re-posts every 100 ms until the state changes or the completion listener
                        // removes the message.
                        mHandler.sendEmptyMessageDelayed(MSG_AUDIO_PLAYING, 100);
                    }
                default:
                    break;

            }

            super.handleMessage(msg);
        }


    };

    /**
     * The popup is anchored at the bottom of the activity's decor view. The inner layout then
     * rises 150 dp and fades in over 200 ms.
     */
    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View contentView = getContentView().findViewById(R.id.layout);
        ObjectAnimator translation = ObjectAnimator.ofFloat(contentView, "translationY",IUtil.dip2px(mContext, 150) , 0).setDuration(200);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(contentView, "alpha",0 , 1).setDuration(200);
        translation.start();
        alpha.start();
    }

    @Override
    public void dismiss() {
        // Only a recording still in progress is cancelled. A finished clip is kept, so submitClick
        // can still pass its path after dismissing.
        if (mCurrentState == STATE_RECORDING) {
            mAudioManager.cancel();
        }
        // The null token clears every pending recording and playback tick.
        mHandler.removeCallbacksAndMessages(null);
        MediaPlayerManager.release();
        View contentView = getContentView().findViewById(R.id.layout);
        ObjectAnimator translation = ObjectAnimator.ofFloat(contentView, "translationY",0 , IUtil.dip2px(mContext, 150)).setDuration(200);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(contentView, "alpha",1 , 0).setDuration(200);
        alpha.start();
        // The real close waits until the slide-out ends. superDismiss calls PopupWindow.dismiss
        // directly, because calling dismiss() here would re-enter this override.
        translation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                superDismiss();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        translation.start();
    }

    private void superDismiss() {
        super.dismiss();
    }

    @OnClick(R.id.tv_submit)
    public void submitClick() {
        //提交
        dismiss();
        if(finishRecorderCallBack != null){
            finishRecorderCallBack.onFinish(mTime,mAudioManager.getCurrentFilePath());
        }
    }

    public interface AudioFinishRecorderCallBack {
        /**
         * seconds is the raw float mTime, for example 12.7; filePath is the recorder's current
         * file.
         */
        void onFinish(float seconds, String filePath);
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack listener) {
        finishRecorderCallBack = listener;
    }

}
