/*
 * Listens for Fresco's final image on one drawee view and sets or clears the GIF badge overlay on
 * that view.
 */
package net.duohuo.magappx.common.listener;

import android.content.Context;
import android.graphics.drawable.Animatable;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import net.duohuo.magapp.R;

/**
 * Marks a picture that turned out to be animated (a GIF) with the "GIF" badge.
 */
public class GifsControllerListener extends BaseControllerListener<ImageInfo> {

    private final SimpleDraweeView draweeView;
    private final Context context;

    public GifsControllerListener(SimpleDraweeView draweeView, Context context) {
        this.draweeView = draweeView;
        this.context = context;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // Fresco passes a non-null Animatable for an animated image, and in that case the overlay
        // becomes the gif drawable. Otherwise the overlay is set to null, which also removes a
        // badge left on this view by an earlier image.
        draweeView.getHierarchy().setControllerOverlay(animatable != null ? ContextCompat.getDrawable(context, R.drawable.gif) : null);
    }
}
