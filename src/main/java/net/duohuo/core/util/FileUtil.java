package net.duohuo.core.util;

import android.content.Context;
import android.os.Environment;

import net.duohuo.core.ioc.Ioc;

import java.io.File;

/**
 * The app's storage folders (on the app's external storage when mounted, else internal) and file removal.
 * Every folder returned exists.
 */
public class FileUtil {

    private static Context context() {
        return Ioc.getApplicationContext();
    }

    private static File made(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheDir() {
        File dir = context().getExternalCacheDir();
        return made(dir != null ? dir : context().getCacheDir());
    }

    public static File getExternalFilesDir() {
        File dir = context().getExternalFilesDir(null);
        return made(dir != null ? dir : context().getFilesDir());
    }

    public static File getExternalFilesDir(String type) {
        File dir = context().getExternalFilesDir(type);
        return made(dir != null ? dir : new File(context().getFilesDir(), type));
    }

    /**
     * A named folder under the app's files folder.
     */
    public static File getDir(String name) {
        return made(new File(getExternalFilesDir(), name));
    }

    /**
     * A video folder, sub being a path like "/.MagVideo/", under the movies folder.
     */
    public static File getDirVideo(String sub) {
        return made(new File(getVideoDir(), sub));
    }

    public static File getVideoDir() {
        return getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    public static String getPictureDir() {
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /**
     * Where the picture at url is saved: the pictures folder, named by the url's md5 and its suffix.
     */
    public static File getPictureFile(String url) {
        String path = url == null ? "" : url;
        int q = path.indexOf('?');
        return new File(getPictureDir(), StrUtil.md5(url) + PhotoUtil.getPicSuffix(q < 0 ? path : path.substring(0, q)));
    }

    /**
     * Deletes dir and everything in it.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /**
     * Deletes the file (or folder, with its content) at path.
     */
    public static void deleteFile(String path) {
        if (path != null) {
            deleteDir(new File(path));
        }
    }

    /**
     * Size of the file at path in MB (0 when missing).
     */
    public static double getVideoSize(String path) {
        if (path == null) {
            return 0;
        }
        return new File(path).length() / (1024.0 * 1024.0);
    }
}
