/*
 * Connects `ColumnInfoActivity`'s annotated fields and click handlers to views found under a
 * source view, and disconnects them again in `unbind`. The constructor looks up each required view
 * by id and casts it to its field type. The buy, my-column and sticky-top views get debouncing
 * listeners that forward to `buyClick`, `myColumnClick` and `stickTopViewClick`. Those three views
 * are kept in fields so `unbind` can detach their listeners, and `unbind` may run only once per
 * binding.
 */
package net.duohuo.magappx.specialcolumn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.StickyNavLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class ColumnInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by `unbind`; a null value marks the binding as already released.
   */
  private ColumnInfoActivity target;

  private View view7f080144;

  private View view7f0805ab;

  private View view7f080433;

  @UiThread
  public ColumnInfoActivity_ViewBinding(ColumnInfoActivity target) {
    // When only the activity is given, the views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnInfoActivity_ViewBinding(final ColumnInfoActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPager.class);
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'stickyNavLayout'", StickyNavLayout.class);
    target.coverImageV = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImageV'", FrescoImageView.class);
    target.observerV = Utils.findRequiredView(source, R.id.observer, "field 'observerV'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.simpleDesV = Utils.findRequiredViewAsType(source, R.id.simple_des, "field 'simpleDesV'", TextView.class);
    // The buy view is looked up once and used twice: it is cast into `buyV`, and it is kept so its
    // click listener can be removed later.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buyV' and method 'buyClick'");
    target.buyV = Utils.castView(view, R.id.buy, "field 'buyV'", TextView.class);
    view7f080144 = view;
    // The debouncing listener from ButterKnife drops rapid repeat clicks; `buyClick` adds its own
    // double-click guard on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyClick();
      }
    });
    target.countV = Utils.findRequiredViewAsType(source, R.id.count, "field 'countV'", TextView.class);
    target.bottomBoxV = Utils.findRequiredView(source, R.id.bottom_box, "field 'bottomBoxV'");
    target.lineV = Utils.findRequiredView(source, R.id.line, "field 'lineV'");
    target.listViewEmptyV = Utils.findRequiredView(source, R.id.listview_empty, "field 'listViewEmptyV'");
    target.listEmptyImageV = Utils.findRequiredViewAsType(source, R.id.list_empty_image, "field 'listEmptyImageV'", ImageView.class);
    target.listEmptyTextV = Utils.findRequiredViewAsType(source, R.id.list_empty_text, "field 'listEmptyTextV'", TextView.class);
    target.naviTitleV = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'naviTitleV'", TextView.class);
    target.topboxV = Utils.findRequiredViewAsType(source, R.id.topbox, "field 'topboxV'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.my_column, "method 'myColumnClick'");
    view7f0805ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myColumnClick();
      }
    });
    // This listener forwards to a handler whose body is empty.
    view = Utils.findRequiredView(source, R.id.id_stickynavlayout_topview, "method 'stickTopViewClick'");
    view7f080433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stickTopViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnInfoActivity target = this.target;
    // A second call fails fast instead of running over fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases its references to the views once the binding
    // ends.
    target.viewPager = null;
    target.stickyNavLayout = null;
    target.coverImageV = null;
    target.observerV = null;
    target.magicIndicator = null;
    target.titleV = null;
    target.simpleDesV = null;
    target.buyV = null;
    target.countV = null;
    target.bottomBoxV = null;
    target.lineV = null;
    target.listViewEmptyV = null;
    target.listEmptyImageV = null;
    target.listEmptyTextV = null;
    target.naviTitleV = null;
    target.topboxV = null;

    // Detaching the listeners drops the anonymous listeners, which hold the activity, from the
    // views.
    view7f080144.setOnClickListener(null);
    view7f080144 = null;
    view7f0805ab.setOnClickListener(null);
    view7f0805ab = null;
    view7f080433.setOnClickListener(null);
    view7f080433 = null;
  }
}
