/*
 * Generated binding for GalleryAlbumDataView: looks up the four content views and the box in the
 * item's view, also keeps the box in boxView so its click listener can be removed later, and
 * unbind clears all five fields.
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

public class GalleryAlbumDataView_ViewBinding implements Unbinder {
  private GalleryAlbumDataView target;

  private View boxView;

  @UiThread
  public GalleryAlbumDataView_ViewBinding(final GalleryAlbumDataView target, View source) {
    this.target = target;

    View view;
    target.numV = Utils.findRequiredViewAsType(source, R.id.num, "field 'numV'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
    // One lookup serves both the box field and the toDetail click handler; if the id is missing,
    // the lookup fails with this description.
    view = Utils.findRequiredView(source, R.id.box, "field 'box' and method 'toDetail'");
    target.box = view;
    boxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAlbumDataView target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numV = null;
    target.pic = null;
    target.titleV = null;
    target.desV = null;
    target.box = null;

    // Removing the listener releases its captured reference to the data view.
    boxView.setOnClickListener(null);
    boxView = null;
  }
}
