/*
 * Binds ClockinActivity's view fields and click handlers to views found under a root view, and
 * undoes that binding on unbind. The constructor looks up each required view by resource id and
 * casts it to the field's type. For four clickable views it attaches a debouncing listener that
 * forwards to a method on the activity, and keeps each clicked view in a field of its own. unbind
 * clears every field, detaches those listeners, and may be called only once.
 */
package net.duohuo.magappx.circle.clockin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class ClockinActivity_ViewBinding implements Unbinder {
  private ClockinActivity target;

  private View shareClickView;

  private View detailsClickView;

  private View searchClickView;

  private View naviBarClickView;

  @UiThread
  public ClockinActivity_ViewBinding(ClockinActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockinActivity_ViewBinding(final ClockinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under the root, and the quoted text names
    // the field in that error message.
    target.clockListview = Utils.findRequiredViewAsType(source, R.id.clock_listview, "field 'clockListview'", MagListView.class);
    target.naviLine = Utils.findRequiredView(source, R.id.navi_line, "field 'naviLine'");
    target.naviBackText = Utils.findRequiredViewAsType(source, R.id.navi_back_text, "field 'naviBackText'", TextView.class);
    target.navigatorBar = Utils.findRequiredViewAsType(source, R.id.navigator_bar, "field 'navigatorBar'", LinearLayout.class);
    target.iconNaviBack = Utils.findRequiredViewAsType(source, R.id.icon_navi_back, "field 'iconNaviBack'", ImageView.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'tabsLayout'", ViewGroup.class);
    // One lookup serves both the field and its click method, so the description names both for the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.navi_action_second, "field 'shareV' and method 'shareClick'");
    target.shareV = Utils.castView(view, R.id.navi_action_second, "field 'shareV'", ImageView.class);
    // Kept apart from the activity field so unbind can still remove this listener after
    // target.shareV is nulled.
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_action_third, "field 'details' and method 'detail'");
    target.details = Utils.castView(view, R.id.navi_action_third, "field 'details'", ImageView.class);
    detailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_action, "field 'search' and method 'onNavActionClick'");
    target.search = Utils.castView(view, R.id.navi_action, "field 'search'", ImageView.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavActionClick(p0);
      }
    });
    // This view only gets a click handler and has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.navi_bar, "method 'naviBarClick'");
    naviBarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockinActivity target = this.target;
    // A second unbind call fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clockListview = null;
    target.naviLine = null;
    target.naviBackText = null;
    target.navigatorBar = null;
    target.iconNaviBack = null;
    target.tabsLayout = null;
    target.shareV = null;
    target.details = null;
    target.search = null;

    // Detaching the listeners drops the references to the activity that the views hold through the
    // anonymous listener classes.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    detailsClickView.setOnClickListener(null);
    detailsClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    naviBarClickView.setOnClickListener(null);
    naviBarClickView = null;
  }
}
