/*
 * Starts a camera capture or a single-picture album pick for a group picture. When the screen
 * forwards the answer, it previews the picture and uploads it. A camera capture goes to a
 * timestamped file in the cache folder, and cameraPath holds that path between the request and the
 * answer. An album pick comes back as a JSON array of paths. The upload outcome reaches the
 * registered UploadCallback as onSucess with the picture, or as onFail.
 */
package net.duohuo.magappx.chat.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.view.RichContent;

import java.io.File;

/**
 * Takes a group's picture with the camera or from the album, shows it and uploads it; the callback gets
 * the uploaded picture (its aid) or the failure. The screen passes its onActivityResult through.
 */
public class ChatPicUpLoad {

    public interface UploadCallback {
        void onSucess(RichContent.Pic pic);

        void onFail();
    }

    /**
     * The screen's onActivityResult must pass these codes through unchanged; any other code is
     * ignored.
     */
    static final int REQUEST_CAMERA = 4097;
    static final int REQUEST_PHOTO = 4098;
    /** the request code of the camera permission, answered in the screen's onRequestPermissionsResult */
    static final int REQUEST_PERMISSION = 100;

    private final Activity activity;
    private UploadCallback callback;
    private String cameraPath;

    public ChatPicUpLoad(Activity activity) {
        this.activity = activity;
    }

    public void setUploadCallBack(UploadCallback callback) {
        this.callback = callback;
    }

    public void getPicFromCamera() {
        // Without the camera permission this only asks for it and returns, so taking the picture
        // needs another call after the grant.
        if (new PermissionsChecker(activity).judgePermissions(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            return;
        }
        File file = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, "net.duohuo.magapp.shenqiuren.fileprovider", file) : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void getPicFromPhoto() {
        Intent intent = new Intent(activity, PicPickAlbumActivity.class);
        intent.putExtra("single", true);
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    /** Handles the camera's or album's answer (the screen has checked RESULT_OK): shows the picture in view and uploads it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, ImageView view) {
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            path = cameraPath;
        } else if (requestCode == REQUEST_PHOTO && data != null) {
            // The album returns a JSON array string under result, and only its first path is used;
            // an empty or missing array leaves path null.
            JSONArray picked = JSONArray.parseArray(data.getStringExtra("result"));
            path = picked == null || picked.isEmpty() ? null : picked.getString(0);
        }
        // This also skips a cancelled capture, whose file was never written, and any path that is
        // not a regular file.
        if (path == null || !new File(path).isFile()) {
            return;
        }
        // The preview is decoded at 300 by 300 rather than at full size.
        view.setImageBitmap(PhotoUtil.getLocalImage(new File(path), 300, 300));
        RichContent.Pic pic = new RichContent.Pic();
        pic.url = path;
        // Marks the picture as not yet uploaded; the uploader reports back through the
        // MediaUploadCallback below.
        pic.isUpload = false;
        pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic pic) {
                if (callback != null) {
                    callback.onSucess(pic);
                }
            }

            @Override
            public void failed(RichContent.Pic pic) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
        FileUploaderUtil.getFileUploader(FileUploaderUtil.TYPE_APP, pic).uploadPic(pic);
    }
}
