/*
 * Stand-in for the vendored PhotoView copy's photo-tap listener (uk.co.senab.photoview.lately, not an
 * artifact): called by a zoomable image view (the app's PhotoDraweeView) when a tap lands on the
 * image; x and y are the tap position as fractions (0..1) of the image's width and height.
 */
package uk.co.senab.photoview.lately;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
