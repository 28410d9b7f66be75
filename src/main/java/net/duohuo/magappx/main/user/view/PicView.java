/*
 * Lets the user replace a picture from the camera or the album. getPicfromCamera or
 * getPicFromPhoto remembers the request code and starts the capture or pick. The hosting activity
 * must then pass its result to onActivityResult. That method finds the chosen file, zooms it,
 * shows it locally and hands it to upload. upload posts it with the user id and, on success, tells
 * the UploadSuccess listener.
 */
package net.duohuo.magappx.main.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONArray;

import java.io.File;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * An image of the user's own home that the user can replace: a picture taken or picked (the activity
 * answers to the request code given and hands the result back through onActivityResult) is
 * compressed, shown and uploaded as the user's head, or as the home's background for the
 * IntentUtils.code_bg_* requests; UploadSuccess hears when the server has it.
 */
public class PicView extends FrescoImageView {

    public interface UploadSuccess {
        void onPicSuccess();
    }

    private UploadSuccess uploadSuccess;
    /**
     * Absolute path the camera was asked to write to. It is read back when the camera's result
     * arrives.
     */
    private String cameraFile;
    /**
     * Both codes stay -1 until the matching request is started, so a result for any other code is
     * ignored.
     */
    private int cameraCode = -1;
    private int pickCode = -1;

    public PicView(Context context) {
        super(context);
    }

    public PicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUploadSuccess(UploadSuccess uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public void getPicfromCamera(int requestCode) {
        Activity activity = (Activity) getContext();
        // Without camera permission the method returns quietly: no file is named and no camera is
        // started.
        if (!new PermissionChecker(activity).hasCameraPermission(activity)) {
            return;
        }
        // The file name comes from the current time in milliseconds, so each capture gets a new
        // cache file.
        File file = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        cameraFile = file.getAbsolutePath();
        cameraCode = requestCode;
        // From Android 7 (N) on, the camera gets a FileProvider content URI; below that it gets a
        // plain file URI.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, "net.duohuo.magapp.shenqiuren.fileprovider", file) : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    public void getPicFromPhoto(int requestCode) {
        Activity activity = (Activity) getContext();
        pickCode = requestCode;
        Intent intent = new Intent(activity, PicPickAlbumActivity.class);
        // The "single" extra asks the album screen for one picture.
        intent.putExtra("single", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The answer of the camera or the album started by this view (other requests are not this view's). */
    public void onActivityResult(int requestCode, Intent data) {
        String path = null;
        // The camera path is used whether or not data is null, because the camera writes to the
        // file chosen earlier rather than answering with data.
        if (requestCode == cameraCode) {
            path = cameraFile;
        } else if (requestCode == pickCode && data != null) {
            // The album answers with a JSON array of paths in the "result" extra. Only the first
            // path is used. A null or empty array leaves path null.
            JSONArray picked = SafeJsonUtil.parseJSONArray(data.getStringExtra("result"));
            path = picked == null || picked.isEmpty() ? null : picked.getString(0);
        }
        // The result code is not checked. A cancelled capture leaves no file behind, so this
        // existence check is what stops it here.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        // The code alone decides the kind. For example, code_bg_pick leads to a background upload,
        // and any other matching code leads to a head upload.
        boolean background = requestCode == IntentUtils.code_bg_came || requestCode == IntentUtils.code_bg_pick;
        File file = background ? PhotoUtil.onPhotoZoom(path, 1080, 1080, 70) : PhotoUtil.onPhotoZoom(path, 200, 200, 30);
        // The zoomed local file is shown before the upload starts. If the upload fails, the view
        // still shows the new picture.
        loadLocalImage(file.getAbsolutePath(), R.color.image_def);
        upload(background, file);
    }

    private void upload(final boolean background, File file) {
        // UserPreference comes from Ioc at upload time and supplies the user id sent with the
        // image.
        final UserPreference preference = Ioc.get(UserPreference.class);
        Net net = Net.url(background ? "http://app.magportal.example/mag/user/v1/user/changUserHeadPic"
                : "http://app.magportal.example/mag/user/v1/user/changUserHead");
        net.param("image", file);
        net.param("user_id", preference.getUserId());
        net.upload(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure nothing happens: no message, and the listener is not called.
                if (!result.success()) {
                    return;
                }
                String url = result.json().getString("data");
                // Only a head upload saves the returned URL as the user's head. A background URL
                // is not stored here.
                if (!background && !TextUtils.isEmpty(url)) {
                    preference.setHead(url);
                    preference.commit();
                }
                // The listener is called after every successful upload, head or background.
                if (uploadSuccess != null) {
                    uploadSuccess.onPicSuccess();
                }
            }
        });
    }
}
