package net.duohuo.magappx.chat.util.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * Records a voice clip with MediaRecorder into a folder, one file per recording (AMR).
 */
public class AudioManager {

    public interface AudioStateListener {
        /** The recorder has started. */
        void wellPrepared();
    }

    public static AudioManager mInstance;

    public AudioStateListener mAudioStateListener;
    private MediaRecorder recorder;
    private final String dir;
    private String currentFilePath;

    private AudioManager(String dir) {
        this.dir = dir;
    }

    /** The recorder writing into dir (a new one when the folder changes). */
    public static synchronized AudioManager getInstance(String dir) {
        if (mInstance == null || !mInstance.dir.equals(dir)) {
            mInstance = new AudioManager(dir);
        }
        return mInstance;
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        mAudioStateListener = listener;
    }

    /** Starts recording from the source (e.g. MediaRecorder.AudioSource.MIC) into a new file. */
    public void prepareAudio(int audioSource) {
        try {
            File folder = new File(dir);
            folder.mkdirs();
            File file = new File(folder, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(currentFilePath);
            recorder.prepare();
            recorder.start();
            if (mAudioStateListener != null) {
                mAudioStateListener.wellPrepared();
            }
        } catch (Exception e) {
            release();
        }
    }

    /** Stops recording; the file stays. */
    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped right after starting: nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
    }

    /** Stops recording and deletes the file. */
    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
