/*
 * Stand-in for Luban (top.zibin.luban, jcenter only; the app uses a fork with Builder.setCompressQuality).
 * Compresses an image on a background thread the way Luban does: a file no larger than ignoreBy KB,
 * or one the filter refuses, is returned as is; otherwise it is decoded with Luban's sample size,
 * turned upright from its EXIF orientation and written as a JPEG of the given quality (default 60)
 * into the target directory. Results are delivered to the OnCompressListener on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String path;
        private int ignoreByKb = 100;
        private int quality = 60;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            // Each call replaces the path, so only the last image is compressed. Luban instead
            // keeps every loaded path and compresses each in turn.
            this.path = path;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        /** Fork member: JPEG quality 1-100; anything else keeps the default 60. */
        public Builder setCompressQuality(int quality) {
            if (quality > 0 && quality <= 100) {
                this.quality = quality;
            }
            return this;
        }

        public Builder setTargetDir(String dir) {
            this.targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    post(main, 0, null, null);
                    try {
                        post(main, 1, compress(), null);
                    } catch (Throwable e) {
                        post(main, 2, null, e);
                    }
                }
            }, "luban").start();
        }

        private void post(Handler main, final int what, final File file, final Throwable error) {
            if (listener == null) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (what == 0) {
                        listener.onStart();
                    } else if (what == 1) {
                        listener.onSuccess(file);
                    } else {
                        listener.onError(error);
                    }
                }
            });
        }

        private File compress() throws IOException {
            File source = new File(path == null ? "" : path);
            if (!source.isFile()) {
                throw new IOException("image not found: " + path);
            }
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not a decodable image: " + path);
            }
            // EXIF rotation is applied to any decodable image here. Luban turns only JPEG sources
            // upright.
            int degrees = rotation(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // Without a target directory the file goes straight into the cache directory. Luban
            // uses a luban_disk_cache folder inside it.
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } finally {
                os.close();
                bitmap.recycle();
            }
            return out;
        }

        /** Luban's sample size: keeps the long side near 1280px for common aspect ratios. */
        static int sampleSize(int width, int height) {
            int shortSide = Math.min(width, height);
            int longSide = Math.max(width, height);
            if (shortSide <= 0) {
                return 1;
            }
            shortSide = shortSide % 2 == 1 ? shortSide + 1 : shortSide;
            longSide = longSide % 2 == 1 ? longSide + 1 : longSide;
            float scale = (float) shortSide / longSide;
            if (scale <= 1 && scale > 0.5625) {
                if (longSide < 1664) {
                    return 1;
                } else if (longSide < 4990) {
                    return 2;
                } else if (longSide < 10240) {
                    return 4;
                }
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            } else if (scale <= 0.5625 && scale > 0.5) {
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }

        private static int rotation(String path) {
            try {
                int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                return o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
