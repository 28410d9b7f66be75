/*
 * Turns a picked or restored video into a RichContent.Pic, shows its cover, and hands it to the
 * uploader chosen by uploadType. displayVideo and setValue both build the Pic, get a cover from
 * firstFrame or reuse a saved one, store it with setPic and start upload. upload marks the Pic
 * unfinished and attaches callbacks that report through showStatus. The pic field is the current
 * attachment: checkUploadVideoOk checks it, getRichContentToJo saves it with its file paths for a
 * draft, and setValue reads that same form back.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import net.duohuo.core.util.FileUtil;
import net.duohuo.magappx.common.util.FileUploaderUtil;

/**
 * A video attached to a post: shows the video's first frame and uploads the video with that frame as
 * its cover (the uploader fills in videoAid / thumbAid); a failed upload is retried by a tap.
 */
public class VideoUploadView extends FrameLayout {

    private final ImageView thumbV;
    private final TextView statusV;
    /**
     * Read on every upload to choose the uploader, so set it before a video is given.
     */
    private String uploadType;
    /**
     * The current attachment; showStatus compares callback results against it.
     */
    private RichContent.Pic pic;

    public VideoUploadView(Context context) {
        this(context, null);
    }

    public VideoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbV = new ImageView(context);
        thumbV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbV, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ImageView playV = new ImageView(context);
        playV.setImageResource(android.R.drawable.ic_media_play);
        addView(playV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        statusV = new TextView(context);
        statusV.setTextColor(Color.WHITE);
        statusV.setBackgroundColor(0x80000000);
        statusV.setGravity(Gravity.CENTER);
        statusV.setVisibility(GONE);
        statusV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the upload only while the video is not marked uploaded.
                if (pic != null && !pic.isUpload) {
                    upload();
                }
            }
        });
        addView(statusV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    /** The video picked: "result" holds a JSON array whose first path is the video. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A missing or empty array leaves the current video unchanged.
        JSONArray paths = JSON.parseArray(data.getStringExtra("result"));
        if (paths != null && paths.size() > 0) {
            displayVideo(new File(paths.getString(0)));
        }
    }

    /** Shows the video's first frame and uploads the video. */
    public void displayVideo(File video) {
        RichContent.Pic pic = new RichContent.Pic();
        pic.isPic = false;
        pic.url = video.getAbsolutePath();
        pic.videoFile = video;
        // Null when no frame can be read; upload then shows an error instead of uploading.
        pic.thumbFile = firstFrame(video);
        setPic(pic);
        upload();
    }

    /** The video attached (null: none). */
    public RichContent.Pic getPic() {
        return pic;
    }

    public void setPic(RichContent.Pic pic) {
        this.pic = pic;
        // Hidden for the new video; upload shows it again.
        statusV.setVisibility(GONE);
        if (pic == null || pic.thumbFile == null) {
            thumbV.setImageDrawable(null);
        } else {
            // The cover file is decoded at full size on the calling thread.
            thumbV.setImageBitmap(BitmapFactory.decodeFile(pic.thumbFile.getAbsolutePath()));
        }
    }

    /** Whether there is nothing left to upload. */
    public boolean checkUploadVideoOk() {
        // With nothing attached, there is nothing to wait for.
        return pic == null || pic.isUpload;
    }

    /** Restores a draft's video (the first item of its "pic" array). */
    public void setValue(JSONArray pics) {
        if (pics == null || pics.isEmpty()) {
            return;
        }
        JSONObject o = pics.getJSONObject(0);
        // Fields come from fastjson's mapping of the saved object; the two files are rebuilt from
        // their saved paths.
        RichContent.Pic pic = JSON.parseObject(o.toJSONString(), RichContent.Pic.class);
        pic.isPic = false;
        pic.videoFile = new File(o.getString("videoFilePath"));
        String thumb = o.getString("thumbFilePath");
        // getRichContentToJo writes an empty path when there was no cover, so a new frame is taken
        // here.
        pic.thumbFile = thumb == null || thumb.isEmpty() ? firstFrame(pic.videoFile) : new File(thumb);
        setPic(pic);
        // Only a video not marked uploaded is sent again.
        if (!pic.isUpload) {
            upload();
        }
    }

    /** The draft form of the post: {content, pic: [the video]} as PicUploadLayout writes it. */
    public JSONObject getRichContentToJo(String content) {
        JSONObject obj = new JSONObject();
        obj.put("content", content);
        JSONArray picsJa = new JSONArray();
        if (pic != null) {
            JSONObject picJo = (JSONObject) JSON.toJSON(pic);
            // Files are saved as absolute paths, with an empty string when absent; setValue reads
            // these keys back.
            picJo.put("videoFilePath", pic.videoFile != null ? pic.videoFile.getAbsolutePath() : "");
            picJo.put("thumbFilePath", pic.thumbFile != null ? pic.thumbFile.getAbsolutePath() : "");
            picsJa.add(picJo);
        }
        obj.put("pic", picsJa);
        return obj;
    }

    private void upload() {
        // Captured so the callbacks report on this Pic even if another replaces it.
        final RichContent.Pic uploading = pic;
        // checkUploadVideoOk reports false from here until isUpload is set again.
        uploading.isUpload = false;
        statusV.setVisibility(VISIBLE);
        // Without a cover the upload stops here and isUpload stays false, so checkUploadVideoOk
        // stays false while this video is attached.
        if (uploading.thumbFile == null) {
            statusV.setText("无法读取该视频");
            return;
        }
        statusV.setText("视频上传中...");
        uploading.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic p) {
                showStatus(p, null);
            }

            @Override
            public void failed(RichContent.Pic p) {
                showStatus(p, "上传失败，点击重试");
            }
        });
        FileUploaderUtil.getFileUploader(uploadType, uploading).uploadPic(uploading);
    }

    /** Uploaders may answer off the main thread. */
    private void showStatus(final RichContent.Pic p, final String text) {
        // post runs the update on the main thread. The p == pic check drops results for a video
        // that has since been replaced.
        post(new Runnable() {
            @Override
            public void run() {
                if (p == pic) {
                    statusV.setText(text);
                    statusV.setVisibility(text == null ? GONE : VISIBLE);
                }
            }
        });
    }

    private static File firstFrame(File video) {
        // Returns a small thumbnail of the video, or null when no frame can be decoded.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            return null;
        }
        // The timestamp in the name keeps covers made at different times from overwriting each
        // other.
        File file = new File(FileUtil.getCacheDir(), "video_cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved as JPEG at quality 85; any write failure returns null, which stops the upload
            // as an unreadable video.
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
