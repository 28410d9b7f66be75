/*
 * Connects InfoVoteDataView to its inflated layout. The constructor looks up each view by id,
 * casts it to its field's type and stores it on the target, then routes clicks on the vote box to
 * infoItemClick. unbind reverses this by nulling every field and detaching the listener, and it
 * can succeed only once per binding.
 */
package net.duohuo.magappx.info.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class InfoVoteDataView_ViewBinding implements Unbinder {
  private InfoVoteDataView target;

  private View infoVoteBoxView;

  @UiThread
  public InfoVoteDataView_ViewBinding(InfoVoteDataView target, View source) {
    this.target = target;

    // Each required lookup throws if source has no view with that id, and each typed lookup also
    // throws if the view has the wrong class. The layout's ids and the field types must therefore
    // match.
    target.tag2V = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2V'", FrescoImageView.class);
    target.time2V = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2V'", TextView.class);
    target.click2V = Utils.findRequiredViewAsType(source, R.id.click2, "field 'click2V'", TextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.info_vote_pic, "field 'picV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.info_vote_title, "field 'titleV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.info_vote_des, "field 'desV'", TextView.class);
    target.infoVoteTimeV = Utils.findRequiredViewAsType(source, R.id.info_vote_time, "field 'infoVoteTimeV'", TextView.class);
    target.lockVoteDetailV = Utils.findRequiredView(source, R.id.lock_vote_detail, "field 'lockVoteDetailV'");
    target.infoLayoutV = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayoutV'");
    View view = Utils.findRequiredView(source, R.id.info_vote_box, "method 'infoItemClick'");
    infoVoteBoxView = view;
    // The debouncing listener ignores clicks that come too soon after one it has just handled, so
    // rapid taps do not open the link twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoVoteDataView target = this.target;
    // target doubles as the bound flag: once it is set to null, any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag2V = null;
    target.time2V = null;
    target.click2V = null;
    target.picV = null;
    target.titleV = null;
    target.desV = null;
    target.infoVoteTimeV = null;
    target.lockVoteDetailV = null;
    target.infoLayoutV = null;

    // The box view is kept in a field only so that its click listener can be removed here.
    infoVoteBoxView.setOnClickListener(null);
    infoVoteBoxView = null;
  }
}
