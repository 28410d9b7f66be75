package net.duohuo.magappx.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions; what is missing is asked for (when there is an activity) and the check
 * answers false, so the caller stops and the user tries again after granting.
 */
public class PermissionChecker {

    /** request code of the microphone request (CommonCommentActivity resumes recording on it) */
    public static final int REQUEST_AUDIO = 100;
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_STORAGE = 102;

    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /** Reading and writing shared storage (needed only before Android 10's scoped storage). */
    public boolean isStoragePermissionOK() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return check(context, REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasCameraPermission(Context context) {
        return check(context, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    public boolean hasAudioPermission(Context context) {
        return check(context, REQUEST_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    private static boolean check(Context context, int requestCode, String... permissions) {
        if (context == null) {
            return false;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
        return false;
    }
}
