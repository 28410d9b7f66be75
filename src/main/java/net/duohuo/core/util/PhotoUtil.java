package net.duohuo.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo and video-frame helpers. They answer null/false instead of throwing when the input is missing.
 */
public class PhotoUtil {

    /**
     * Decodes file down-sampled (by powers of two) to about width x height; null when it isn't an image.
     */
    public static Bitmap getLocalImage(File file, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), o);
    }

    public static boolean isGifFile(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        byte[] head = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (Exception e) {
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * The photo's EXIF "date" (unix seconds), "latitude" and "longitude", those it has.
     */
    public static JSONObject getPhotoInfo(String path) {
        JSONObject jo = new JSONObject();
        try {
            ExifInterface exif = new ExifInterface(path);
            String dt = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (dt != null) {
                Date date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(dt);
                if (date != null) {
                    jo.put("date", String.valueOf(date.getTime() / 1000));
                }
            }
            float[] latLong = new float[2];
            if (exif.getLatLong(latLong)) {
                jo.put("latitude", String.valueOf(latLong[0]));
                jo.put("longitude", String.valueOf(latLong[1]));
            }
        } catch (Exception e) {
            // no exif: what was read so far
        }
        return jo;
    }

    /**
     * Writes bmp to out as a jpeg of the given quality; whether it was written.
     */
    public static boolean compressImage(Bitmap bmp, File out, int quality) {
        if (bmp == null || out == null) {
            return false;
        }
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            return bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (Exception e) {
            return false;
        } finally {
            close(os);
        }
    }

    /**
     * The image suffix of path (".jpg", ".png", ".gif", ".webp", ".bmp"); ".jpg" for anything else.
     */
    public static String getPicSuffix(String path) {
        if (path != null) {
            String p = path.toLowerCase(Locale.US);
            for (String s : new String[]{".png", ".gif", ".webp", ".bmp", ".jpg"}) {
                if (p.endsWith(s)) {
                    return s;
                }
            }
        }
        return ".jpg";
    }

    /**
     * The video's first frame at full size; null when it can't be read.
     */
    public static Bitmap getVideoAtTime(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            return r.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    /**
     * A small thumbnail of the video; null when it can't be read.
     */
    public static Bitmap getVideoThumbnail(String path) {
        try {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A copy of the photo at path, upright and scaled to fit width x height, saved as a jpeg of the given
     * quality in the cache folder; null when the photo can't be read.
     */
    public static File onPhotoZoom(String path, int width, int height, int quality) {
        if (path == null) {
            return null;
        }
        Bitmap bmp = getLocalImage(new File(path), width, height);
        if (bmp == null) {
            return null;
        }
        bmp = ImageUtil.rotateBitmap(ImageUtil.getExifOrientation(path), bmp);
        float scale = Math.min(1f, Math.min((float) width / bmp.getWidth(), (float) height / bmp.getHeight()));
        if (scale < 1f) {
            bmp = ImageUtil.zoomBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)), Math.max(1, Math.round(bmp.getHeight() * scale)));
        }
        File out = new File(FileUtil.getCacheDir(), "zoom_" + System.currentTimeMillis() + ".jpg");
        return compressImage(bmp, out, quality) ? out : null;
    }

    public static Bitmap getBimapRound(Bitmap bitmap, int radius) {
        return ImageUtil.toRoundCorner(bitmap, radius);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
