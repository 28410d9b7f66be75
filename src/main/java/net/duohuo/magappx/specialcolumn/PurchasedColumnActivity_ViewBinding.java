/*
 * Connects `PurchasedColumnActivity`'s fields to its navigation box, two tab views and pager,
 * found by id under the given root view. Both tab views get debouncing click listeners that call
 * `columnListClick` with the clicked view, and that method tells them apart by id. The
 * one-argument constructor roots the lookups at the window's decor view. `unbind` nulls every
 * field and detaches both listeners; a second call throws `IllegalStateException`.
 */
package net.duohuo.magappx.specialcolumn;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class PurchasedColumnActivity_ViewBinding implements Unbinder {
  private PurchasedColumnActivity target;

  private View view7f080203;

  private View view7f080205;

  @UiThread
  public PurchasedColumnActivity_ViewBinding(PurchasedColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasedColumnActivity_ViewBinding(final PurchasedColumnActivity target, View source) {
    this.target = target;

    View view;
    // `naviBoxV` is typed as a plain View, so no cast is needed and any view type with this id is
    // accepted.
    target.naviBoxV = Utils.findRequiredView(source, R.id.navi_box, "field 'naviBoxV'");
    // The view is looked up once and then used three ways: cast into the field, kept for listener
    // removal, and given the click listener.
    view = Utils.findRequiredView(source, R.id.column_album, "field 'columnAlbumV' and method 'columnListClick'");
    target.columnAlbumV = Utils.castView(view, R.id.column_album, "field 'columnAlbumV'", TextView.class);
    view7f080203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the single handler branch on its id.
        target.columnListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.column_single, "field 'columnSingleV' and method 'columnListClick'");
    target.columnSingleV = Utils.castView(view, R.id.column_single, "field 'columnSingleV'", TextView.class);
    view7f080205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.columnListClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviBoxV = null;
    target.columnAlbumV = null;
    target.columnSingleV = null;
    target.viewPager = null;

    // Listeners are detached from the kept views so they no longer hold a reference to the
    // activity after unbinding.
    view7f080203.setOnClickListener(null);
    view7f080203 = null;
    view7f080205.setOnClickListener(null);
    view7f080205 = null;
  }
}
