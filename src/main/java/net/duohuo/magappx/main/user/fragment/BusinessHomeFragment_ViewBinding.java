/*
 * Connects BusinessHomeFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and gives the shop-circle, follow and contact views
 * debounced click listeners that forward to the fragment's onClick. It keeps those three clickable
 * views so unbind can detach their listeners; unbind also nulls every bound field and may run only
 * once.
 */
package net.duohuo.magappx.main.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class BusinessHomeFragment_ViewBinding implements Unbinder {
  private BusinessHomeFragment target;

  /**
   * Holds the shop-circle view; the next two fields hold the follow and contact views, all kept so
   * unbind can remove their listeners.
   */
  private View view2131232847;

  private View view2131231682;

  private View view2131231270;

  @UiThread
  public BusinessHomeFragment_ViewBinding(final BusinessHomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has the wrong type, so the layout must contain every id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.errorView = Utils.findRequiredViewAsType(source, R.id.pic_error_view, "field 'errorView'", ViewGroup.class);
    target.attentionTextV = Utils.findRequiredViewAsType(source, R.id.attention_text, "field 'attentionTextV'", TextView.class);
    target.attentionImg = Utils.findRequiredViewAsType(source, R.id.attention_img, "field 'attentionImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shop_circle, "field 'shopCircleV' and method 'onClick'");
    target.shopCircleV = view;
    view2131232847 = view;
    // The listener is debounced, so rapid repeated taps do not reach onClick more than once within
    // the debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_box, "field 'tabsLayout'", ViewGroup.class);
    target.layoutV = Utils.findRequiredView(source, R.id.layout, "field 'layoutV'");
    view = Utils.findRequiredView(source, R.id.guanzhu_layout, "method 'onClick'");
    view2131231682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consultation, "method 'onClick'");
    view2131231270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessHomeFragment target = this.target;
    // target is cleared by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.bottomView = null;
    target.errorView = null;
    target.attentionTextV = null;
    target.attentionImg = null;
    target.shopCircleV = null;
    target.tabsLayout = null;
    target.layoutV = null;

    // The click listeners are removed so these views no longer reach the fragment.
    view2131232847.setOnClickListener(null);
    view2131232847 = null;
    view2131231682.setOnClickListener(null);
    view2131231682 = null;
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
  }
}
