/*
 * Binds TopicContributionPopWindow's view fields to the views found in the inflated layout and
 * wires the help_other click to onClickHelpOther. Every lookup uses the "required" helpers, so a
 * missing or mistyped view fails during binding. unbind reverses this once: it clears every bound
 * field and the click listener.
 */
package net.duohuo.magappx.circle.show.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class TopicContributionPopWindow_ViewBinding implements Unbinder {
  private TopicContributionPopWindow target;

  /**
   * Keeps the help_other view so unbind can remove its click listener after the target reference
   * is gone.
   */
  private View view2131231725;

  @UiThread
  public TopicContributionPopWindow_ViewBinding(final TopicContributionPopWindow target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.page, "field 'pageView'", ViewPager.class);
    // One lookup serves both the helpOtherV field and the click handler; the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.help_other, "field 'helpOtherV' and method 'onClickHelpOther'");
    target.helpOtherV = Utils.castView(view, R.id.help_other, "field 'helpOtherV'", TextView.class);
    view2131231725 = view;
    // The debouncing listener drops rapid repeat taps, so quick double taps do not open the help
    // popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelpOther();
      }
    });
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.hostNameV = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'hostNameV'", TextView.class);
    target.haveAssistanceHotV = Utils.findRequiredViewAsType(source, R.id.have_assistance_hot, "field 'haveAssistanceHotV'", TextView.class);
    target.myRankNumberV = Utils.findRequiredViewAsType(source, R.id.my_contribution_rank_number, "field 'myRankNumberV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicContributionPopWindow target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.pageView = null;
    target.helpOtherV = null;
    target.headV = null;
    target.hostNameV = null;
    target.haveAssistanceHotV = null;
    target.myRankNumberV = null;

    // Dropping the listener keeps the view from holding a reference back to the popup through the
    // inner class.
    view2131231725.setOnClickListener(null);
    view2131231725 = null;
  }
}
