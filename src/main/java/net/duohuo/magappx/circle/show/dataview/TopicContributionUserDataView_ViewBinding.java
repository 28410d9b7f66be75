/*
 * Connects TopicContributionUserDataView to its inflated layout. The constructor looks up the rank
 * and tip TextViews into the target's fields and routes clicks on the contribution box to
 * voteItemClick; unbind undoes both. The box view is kept in its own field so unbind can still
 * remove its listener after the target reference is cleared.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class TopicContributionUserDataView_ViewBinding implements Unbinder {
  private TopicContributionUserDataView target;

  private View topicContributionBoxView;

  @UiThread
  public TopicContributionUserDataView_ViewBinding(final TopicContributionUserDataView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing from
    // source or the view is not a TextView.
    target.rankNumberV = Utils.findRequiredViewAsType(source, R.id.rank_number, "field 'rankNumberV'", TextView.class);
    target.contributionTipV = Utils.findRequiredViewAsType(source, R.id.contribution_tip, "field 'contributionTipV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topic_contribution_box, "method 'voteItemClick'");
    topicContributionBoxView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset has
    // run, so rapid taps call voteItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicContributionUserDataView target = this.target;
    // A second unbind call throws instead of doing nothing, because target was nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankNumberV = null;
    target.contributionTipV = null;

    topicContributionBoxView.setOnClickListener(null);
    topicContributionBoxView = null;
  }
}
