/*
 * Connects UserHomeFragment fields and click handlers to views in its layout. The constructor
 * looks up each required view in source, casts it to the field's type and assigns it. It attaches
 * debounced listeners that call headBgClick and headClick, and loads the popularity string. unbind
 * clears every field and both listeners and may run only once.
 */
package net.duohuo.magappx.main.user.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.StickyNavLayout;
import net.duohuo.magappx.main.user.view.PicView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private UserHomeFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View headBgClickedView;

  private View headClickedView;

  @UiThread
  public UserHomeFragment_ViewBinding(final UserHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, so
    // each of these ids must exist.
    target.tabBox = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'tabBox'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPager.class);
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'stickyNavLayout'", StickyNavLayout.class);
    target.privarcyLayoutV = Utils.findRequiredView(source, R.id.privacy_layout, "field 'privarcyLayoutV'");
    target.privacyDesV = Utils.findRequiredViewAsType(source, R.id.privacy_des, "field 'privacyDesV'", TextView.class);
    target.signV = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signV'", TextView.class);
    target.attendV = Utils.findRequiredViewAsType(source, R.id.attend, "field 'attendV'", TextView.class);
    target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
    target.followV = Utils.findRequiredViewAsType(source, R.id.follow, "field 'followV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headBg, "field 'picBgV' and method 'headBgClick'");
    target.picBgV = Utils.castView(view, R.id.headBg, "field 'picBgV'", PicView.class);
    headBgClickedView = view;
    // The debouncing listener drops repeated clicks that come in before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "field 'headV' and method 'headClick'");
    target.headV = Utils.castView(view, R.id.head, "field 'headV'", PicView.class);
    headClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", PicView.class);
    target.observerV = Utils.findRequiredView(source, R.id.observer, "field 'observerV'");
    Context context = source.getContext();
    Resources res = context.getResources();
    target.homePopularity = res.getString(R.string.home_popularity);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeFragment target = this.target;
    // Guards against a second unbind after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBox = null;
    target.viewPager = null;
    target.stickyNavLayout = null;
    target.privarcyLayoutV = null;
    target.privacyDesV = null;
    target.signV = null;
    target.attendV = null;
    target.clickV = null;
    target.followV = null;
    target.picBgV = null;
    target.headV = null;
    target.headTag = null;
    target.observerV = null;

    // Removes the listeners so the views no longer hold the fragment after unbinding.
    headBgClickedView.setOnClickListener(null);
    headBgClickedView = null;
    headClickedView.setOnClickListener(null);
    headClickedView = null;
  }
}
