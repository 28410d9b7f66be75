/*
 * Connects `ColumnShareActivity`'s annotated fields to views found by id in the given root view,
 * and loads the app name string from resources. It also routes clicks on the cancel view to
 * `cancelClick` through a debouncing listener. The one-argument constructor uses the activity
 * window's decor view as the root. `unbind` nulls the fields and detaches the click listener;
 * calling it a second time throws `IllegalStateException`.
 */
package net.duohuo.magappx.specialcolumn;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ColumnShareActivity_ViewBinding implements Unbinder {
  private ColumnShareActivity target;

  /**
   * Keeps the cancel view so `unbind` can remove its click listener after the target field
   * references are gone.
   */
  private View view7f080149;

  @UiThread
  public ColumnShareActivity_ViewBinding(ColumnShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnShareActivity_ViewBinding(final ColumnShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // requested type, so layout and field types must stay in sync.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.fromAppV = Utils.findRequiredViewAsType(source, R.id.fromApp, "field 'fromAppV'", TextView.class);
    target.qrcodeV = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcodeV'", ImageView.class);
    target.shareCardBoxV = Utils.findRequiredViewAsType(source, R.id.share_card_box, "field 'shareCardBoxV'", LinearLayout.class);
    target.shareplatRecyclerView = Utils.findRequiredViewAsType(source, R.id.shareplat_recyclerview, "field 'shareplatRecyclerView'", RecyclerView.class);
    target.typeIconV = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIconV'", ImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    view7f080149 = view;
    // The debouncing listener ignores rapid repeat clicks, so `finish` is not triggered several
    // times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    Resources res = source.getContext().getResources();
    target.appName = res.getString(com.umeng.R.string.app_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnShareActivity target = this.target;
    // Nulling `this.target` before clearing fields makes a second `unbind` fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.fromAppV = null;
    target.qrcodeV = null;
    target.shareCardBoxV = null;
    target.shareplatRecyclerView = null;
    target.typeIconV = null;
    target.titleV = null;
    target.desV = null;

    view7f080149.setOnClickListener(null);
    view7f080149 = null;
  }
}
