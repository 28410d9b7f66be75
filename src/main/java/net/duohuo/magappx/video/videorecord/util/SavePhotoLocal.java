package net.duohuo.magappx.video.videorecord.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.duohuo.core.util.FileUtil;

/**
 * Saves a photo taken on the recording screen as a JPEG in the pictures folder.
 */
public class SavePhotoLocal {

    /** The saved file's path, or null when the bitmap is missing or can't be written. */
    public static String savePicture(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(FileUtil.getPictureDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
