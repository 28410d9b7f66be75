/*
 * Binds the fields of a PhotosDataView to views found by id under a source view. It also sends a
 * debounced click on the click view to photosBoxClick, and unbind undoes both. The constructor
 * fills the target's fields, and unbind clears them and detaches the listener. unbind can succeed
 * only once after construction.
 */
package net.duohuo.magappx.picspecial.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class PhotosDataView_ViewBinding implements Unbinder {
  private PhotosDataView target;

  /**
   * Keeps the view that carries the click listener so unbind can detach it later.
   */
  private View photosBoxView;

  @UiThread
  public PhotosDataView_ViewBinding(final PhotosDataView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source, so no bound field is left
    // null.
    target.photoSingleV = Utils.findRequiredViewAsType(source, R.id.photo_single, "field 'photoSingleV'", FrescoImageView.class);
    target.groupV = Utils.findRequiredView(source, R.id.group, "field 'groupV'");
    target.groupRight = Utils.findRequiredView(source, R.id.groupRight, "field 'groupRight'");
    target.labelV = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelV'", FrescoImageView.class);
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.photoNumberV = Utils.findRequiredViewAsType(source, R.id.photo_number, "field 'photoNumberV'", TextView.class);
    // This is the same R.id.click view bound to clickV above, looked up again to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.click, "method 'photosBoxClick'");
    photosBoxView = view;
    // The debouncing listener suppresses rapid repeated taps, so photosBoxClick is not run several
    // times for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photosBoxClick();
      }
    });
    // The array holds photo_one, photo_sencond and photo_third in that order. Every lookup is
    // required, so none is filtered out and three elements remain.
    target.photosLeft = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photosLeft'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_sencond, "field 'photosLeft'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_third, "field 'photosLeft'", FrescoImageView.class));
    target.photosRight = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.photo_one_right, "field 'photosRight'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_sencond_right, "field 'photosRight'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_third_right, "field 'photosRight'", FrescoImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosDataView target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoSingleV = null;
    target.groupV = null;
    target.groupRight = null;
    target.labelV = null;
    target.timeV = null;
    target.clickV = null;
    target.titleV = null;
    target.photoNumberV = null;
    target.photosLeft = null;
    target.photosRight = null;

    // Removing the listener stops the view from keeping a reference to the old target through the
    // anonymous handler.
    photosBoxView.setOnClickListener(null);
    photosBoxView = null;
  }
}
