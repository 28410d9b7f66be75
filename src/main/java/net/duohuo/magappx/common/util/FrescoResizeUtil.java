/*
 * Sets a Fresco controller on a badge view. When the final image arrives, it resizes the view's
 * layout params so the width keeps the picture's aspect ratio at the view's height. An empty url
 * just clears the view.
 */
package net.duohuo.magappx.common.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Loads a small badge picture (label, medal, level) into a view of fixed height whose width follows
 * the picture's proportions.
 */
public class FrescoResizeUtil {

    public static void loadPic(final SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Clearing the controller leaves the view with no picture rather than whatever it last
            // showed.
            view.setController(null);
            return;
        }
        // Passing the old controller lets Fresco reuse it instead of building a fresh one for the
        // same view.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        if (info == null || info.getHeight() <= 0 || params == null) {
                            return;
                        }
                        // Height comes from the layout params, then the measured view, then the
                        // image itself; e.g. height 40 and a 120×60 image give width 40*120/60 =
                        // 80, with integer division truncating.
                        int height = params.height > 0 ? params.height : view.getHeight();
                        if (height <= 0) {
                            height = info.getHeight();
                        }
                        params.height = height;
                        params.width = height * info.getWidth() / info.getHeight();
                        view.setLayoutParams(params);
                    }
                })
                .build());
    }
}
