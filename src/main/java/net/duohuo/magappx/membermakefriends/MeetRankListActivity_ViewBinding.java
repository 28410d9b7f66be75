/*
 * Connects MeetRankListActivity's bound fields and click methods to views found under a root view,
 * and undoes this in unbind. The one-argument constructor uses the window's decor view as that
 * root. Every lookup is required, so a layout missing any id fails here instead of leaving a null
 * field. Clicks on visit and change_style pass through DebouncingOnClickListener to visitClick and
 * onChangeStyleClick.
 */
package net.duohuo.magappx.membermakefriends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class MeetRankListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets the check there reject a second call.
   */
  private MeetRankListActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View visitView;

  private View changeStyleView;

  @UiThread
  public MeetRankListActivity_ViewBinding(MeetRankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetRankListActivity_ViewBinding(final MeetRankListActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is missing from the
    // layout.
    target.visitBoxV = Utils.findRequiredView(source, R.id.visit_box, "field 'visitBoxV'");
    target.layoutV = Utils.findRequiredView(source, R.id.layout, "field 'layoutV'");
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'pageView'", ViewPager.class);
    target.topBoxV = Utils.findRequiredViewAsType(source, R.id.topbox, "field 'topBoxV'", LinearLayout.class);
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'stickyNavLayout'", RefreshScollStickyNavLayout.class);
    target.iconViewV = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconViewV'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.visit, "method 'visitClick'");
    visitView = view;
    // The debouncing listener filters rapid repeated clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_style, "method 'onChangeStyleClick'");
    changeStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeStyleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetRankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a second unbind throws IllegalStateException.
    this.target = null;

    target.visitBoxV = null;
    target.layoutV = null;
    target.magicIndicator = null;
    target.pageView = null;
    target.topBoxV = null;
    target.stickyNavLayout = null;
    target.iconViewV = null;
    target.textView = null;

    // Removing the listeners drops the anonymous classes that reference target.
    visitView.setOnClickListener(null);
    visitView = null;
    changeStyleView.setOnClickListener(null);
    changeStyleView = null;
  }
}
