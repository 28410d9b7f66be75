package net.duohuo.magappx.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zxing.decoding.QRCodeDecoder;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.UrlScheme;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Long press on a picture: offers to save it to the gallery and, when it holds a QR code, to open
 * what the code says.
 */
public class RecognitionUtil {

    public static void decode(final Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        if (url.startsWith("file://")) {
            url = Uri.parse(url).getPath();
        }
        if (new File(url).exists()) {
            recognize(context, new File(url));
            return;
        }
        // A remote picture is cached under the md5 of its url, so a later press on the same url
        // finds it here and skips the download.
        File cached = new File(FileUtil.getCacheDir(), "qr_" + StrUtil.md5(url));
        if (cached.exists()) {
            recognize(context, cached);
            return;
        }
        // When the download fails, nothing is shown to the user.
        Net.url(url).showProgress(false).showToast(false).download(cached.getAbsolutePath(), new Task<File>() {
            @Override
            public void onResult(File file) {
                recognize(context, file);
            }

            @Override
            public void onError() {
            }
        });
    }

    private static void recognize(final Context context, final File file) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Decoding the bitmap and scanning it for a QR code is slow, so it runs on a worker. The
        // dialog is posted back through the main-looper handler.
        ThreadWorker.executeRunnable(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                final String code = bitmap == null ? null : QRCodeDecoder.syncDecodeQRCode(bitmap);
                // A file that does not decode as an image gets no dialog at all, not even the save
                // item.
                if (bitmap == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        offer(context, file, code);
                    }
                });
            }
        });
    }

    private static void offer(final Context context, final File file, final String code) {
        // The background work may finish after the activity has started closing, so no dialog is
        // shown then.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final boolean hasCode = !TextUtils.isEmpty(code);
        // The item order is fixed: index 0 saves the picture and index 1 is the QR item, which is
        // added only when the decode gave text.
        CharSequence[] items = hasCode ? new CharSequence[]{"保存图片", "识别图中二维码"} : new CharSequence[]{"保存图片"};
        Ioc.get(IDialog.class).showItemDialog(context, null, items, new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == 0) {
                    save(context, file);
                } else if (which == 1 && hasCode) {
                    // A code containing "://" is handed to UrlScheme to open; any other text is
                    // only displayed in a dialog.
                    if (code.contains("://")) {
                        UrlScheme.toUrl(context, code);
                    } else {
                        Ioc.get(IDialog.class).showDialog(context, "二维码内容", code, "", "确定", null);
                    }
                }
            }
        });
    }

    private static void save(Context context, File file) {
        // A gif keeps its extension, judged by name or by content, and everything else is named
        // .jpg. The bytes are copied unchanged either way.
        boolean gif = file.getName().endsWith(".gif") || PhotoUtil.isGifFile(file);
        File out = new File(FileUtil.getPictureDir(), "IMG_" + System.currentTimeMillis() + (gif ? ".gif" : ".jpg"));
        try (InputStream in = new FileInputStream(file); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            Ioc.get(IDialog.class).showToastShort(context, "保存失败");
            return;
        }
        // This runs after try-with-resources has closed both streams, so the scanner sees the
        // complete file.
        scanSystemFile(context, out);
        Ioc.get(IDialog.class).showToastShort(context, "已保存到" + out.getParent());
    }

    /** Tells the media store about a saved file so galleries show it. */
    public static void scanSystemFile(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
