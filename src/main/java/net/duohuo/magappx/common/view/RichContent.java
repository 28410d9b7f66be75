package net.duohuo.magappx.common.view;

import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One paragraph of a rich post: its text and the pictures / videos after it.
 */
public class RichContent {

    public String content;
    public List<Pic> pics = new ArrayList<>();

    /**
     * An attachment being posted: a picture (isPic, the default), a video (isPic false: videoFile and
     * its cover thumbFile) or a voice clip (isAudio). The uploaders fill in what the site answers
     * (aid / pic_url, videoAid / thumbAid / video_url, audio_url), set isUpload and tell the callback.
     * The view and files stay on the phone and are not written to JSON.
     */
    public static class Pic {

        public interface MediaUploadCallback {
            void sucess(Pic pic);

            void failed(Pic pic);
        }

        public boolean isPic = true;
        public boolean isAudio;
        public boolean isChat;
        public boolean isUpload;
        public String url;
        public String key;
        public String uploadkey;
        public String aid;
        public String pic_url;
        public String videoAid;
        public String thumbAid;
        public String video_url;
        public String audio_url;
        public String customErrorMsg;
        public int width;
        public int height;
        public int size;
        public float duration;
        public String time_stamp;
        public String latitude;
        public String longitude;
        /** 1: taken with the camera (web pickers tell camera from album by it). */
        public int fromType;
        /** 1: a comment's voice clip (stored apart from chat voice). */
        public int moduleType;
        public transient File videoFile;
        public transient File thumbFile;
        public transient View view;
        public transient MediaUploadCallback callback;

        public void setMediaUploadCallback(MediaUploadCallback callback) {
            this.callback = callback;
        }
    }
}
