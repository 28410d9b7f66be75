/*
 * Shows a picture in a SubsamplingScaleImageView from a local path or from a downloaded cache
 * file. An empty url shows the placeholder. A file already on disk is shown at once. Otherwise the
 * file is downloaded without progress or toast, then shown, or the placeholder is set on error.
 */
package net.duohuo.magappx.common.util.frescoutil;

import android.app.Activity;
import android.text.TextUtils;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.StrUtil;

import java.io.File;

/**
 * Shows a large picture (long or huge) tiled in a SubsamplingScaleImageView: fetched once into the
 * cache, then read from there; the placeholder stands when it can't be had.
 */
public class FrescoHelper {

    public static void loadBigImage(final Activity activity, final SubsamplingScaleImageView view, String url, final int placeholderRes) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImage(ImageSource.resource(placeholderRes));
            return;
        }
        // A url starting with "/" is taken as a local file path. Any other url maps to one cache
        // file, "big_" plus StrUtil.md5(url), so a later call for the same url finds it on disk
        // and skips the network.
        File local = url.startsWith("/") ? new File(url) : new File(FileUtil.getCacheDir(), "big_" + StrUtil.md5(url));
        if (local.exists()) {
            view.setImage(ImageSource.uri(local.getAbsolutePath()));
            return;
        }
        Net.url(url).showProgress(false).showToast(false).download(local.getAbsolutePath(), new Task<File>() {
            @Override
            public void onResult(File file) {
                // The view is updated only when there is no activity to check or the activity is
                // not finishing, so a download ending after the screen closes leaves the view
                // alone.
                if (activity == null || !activity.isFinishing()) {
                    view.setImage(ImageSource.uri(file.getAbsolutePath()));
                }
            }

            @Override
            public void onError() {
                if (activity == null || !activity.isFinishing()) {
                    view.setImage(ImageSource.resource(placeholderRes));
                }
            }
        });
    }
}
