/*
 * Wires a ShowListHeadTab to its inflated view. It looks up each required view by id, casts it
 * into the target's fields, installs debounced click listeners that call leftClick, rightClick and
 * screenClick, and resolves the two greys from the source view's context. unbind reverses the
 * field and listener wiring and may run only once per binding.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ShowListHeadTab_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private ShowListHeadTab target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View nearbyDynamicView;

  private View nearbyUserView;

  private View screenView;

  @UiThread
  public ShowListHeadTab_ViewBinding(final ShowListHeadTab target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws an exception whose message names the field, so the
    // layout must contain every id bound here.
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLayout'", ViewGroup.class);
    target.nearTabs = Utils.findRequiredViewAsType(source, R.id.near_tabs, "field 'nearTabs'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.nearby_dynamic, "field 'nearbyDynamic' and method 'leftClick'");
    target.nearbyDynamic = Utils.castView(view, R.id.nearby_dynamic, "field 'nearbyDynamic'", TextView.class);
    nearbyDynamicView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so leftClick runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nearby_user, "field 'nearbyUser' and method 'rightClick'");
    target.nearbyUser = Utils.castView(view, R.id.nearby_user, "field 'nearbyUser'", TextView.class);
    nearbyUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    target.listLineLeft = Utils.findRequiredView(source, R.id.list_line_left, "field 'listLineLeft'");
    target.listLineRight = Utils.findRequiredView(source, R.id.list_line_right, "field 'listLineRight'");
    // The screen id comes from the core library's R class and is bound to a method only, with no
    // field.
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.screen, "method 'screenClick'");
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screenClick();
      }
    });
    // The colours are read once here; later theme or configuration changes do not update them.
    Context context = source.getContext();
    target.grey = ContextCompat.getColor(context, R.color.grey_dark);
    target.grey_shallow = ContextCompat.getColor(context, R.color.grey_shallow);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowListHeadTab target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the int colour fields keep their values.
    target.tabsLayout = null;
    target.nearTabs = null;
    target.nearbyDynamic = null;
    target.nearbyUser = null;
    target.listLineLeft = null;
    target.listLineRight = null;

    nearbyDynamicView.setOnClickListener(null);
    nearbyDynamicView = null;
    nearbyUserView.setOnClickListener(null);
    nearbyUserView = null;
    screenView.setOnClickListener(null);
    screenView = null;
  }
}
