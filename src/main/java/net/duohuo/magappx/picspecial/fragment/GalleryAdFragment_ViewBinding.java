/*
 * Binds a GalleryAdFragment to its inflated layout. The constructor fills the fragment's four view
 * fields from the source view and sends debounced taps on the ad box to frescoViewClick. unbind
 * clears those fields and the listener, and throws if it is called a second time.
 */
package net.duohuo.magappx.picspecial.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class GalleryAdFragment_ViewBinding implements Unbinder {
  private GalleryAdFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View galleryAdBoxView;

  @UiThread
  public GalleryAdFragment_ViewBinding(final GalleryAdFragment target, View source) {
    this.target = target;

    View view;
    target.frescoImageView = Utils.findRequiredViewAsType(source, R.id.frescoView, "field 'frescoImageView'", FrescoImageView.class);
    target.subsamplingScaleImageView = Utils.findRequiredViewAsType(source, R.id.image_item_big, "field 'subsamplingScaleImageView'", SubsamplingScaleImageView.class);
    target.frescoBox = Utils.findRequiredView(source, R.id.fresco_box, "field 'frescoBox'");
    target.imageBigBox = Utils.findRequiredView(source, R.id.image_big_box, "field 'imageBigBox'");
    // The listener is attached to the gallery_ad_box view. If that view is missing, the error
    // message names frescoViewClick.
    view = Utils.findRequiredView(source, R.id.gallery_ad_box, "method 'frescoViewClick'");
    galleryAdBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frescoViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, so a repeat call hits the exception
    // above.
    this.target = null;

    target.frescoImageView = null;
    target.subsamplingScaleImageView = null;
    target.frescoBox = null;
    target.imageBigBox = null;

    galleryAdBoxView.setOnClickListener(null);
    galleryAdBoxView = null;
  }
}
