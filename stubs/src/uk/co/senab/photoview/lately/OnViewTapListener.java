/*
 * Stand-in for the vendored PhotoView copy's view-tap listener (uk.co.senab.photoview.lately, not an
 * artifact): called by a zoomable image view (the app's PhotoDraweeView) on any tap on the view;
 * x and y are the tap position in the view's pixels.
 */
package uk.co.senab.photoview.lately;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
