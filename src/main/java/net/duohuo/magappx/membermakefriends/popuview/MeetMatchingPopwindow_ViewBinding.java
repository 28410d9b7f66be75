/*
 * Binds MeetMatchingPopwindow's three view fields and its two click handlers, send message and
 * continue, to the content layout, and clears all of them on unbind. A missing view makes binding
 * throw, and both listeners suppress rapid repeat clicks.
 */
package net.duohuo.magappx.membermakefriends.popuview;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class MeetMatchingPopwindow_ViewBinding implements Unbinder {
  private MeetMatchingPopwindow target;

  private View view2131232340;

  private View view2131232290;

  @UiThread
  public MeetMatchingPopwindow_ViewBinding(MeetMatchingPopwindow target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so a pair_pic view that is not a
    // FrescoImageView fails here rather than at first use.
    target.pairPicV = Utils.findRequiredViewAsType(source, R.id.pair_pic, "field 'pairPicV'", FrescoImageView.class);
    target.pairBoxV = Utils.findRequiredView(source, R.id.pair_box, "field 'pairBoxV'");
    target.pairEditTextV = Utils.findRequiredViewAsType(source, R.id.pair_edit_text, "field 'pairEditTextV'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pair_send_msg, "method 'pairSendMsgClick'");
    view2131232340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pairSendMsgClick();
      }
    });
    // The continue button calls ontinuePairClick, which closes the popup through its animated
    // dismiss.
    view = Utils.findRequiredView(source, R.id.ontinue_pair, "method 'ontinuePairClick'");
    view2131232290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontinuePairClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetMatchingPopwindow target = this.target;
    // Clearing this.target first makes a second unbind throw; the local keeps access to the fields
    // being nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pairPicV = null;
    target.pairBoxV = null;
    target.pairEditTextV = null;

    view2131232340.setOnClickListener(null);
    view2131232340 = null;
    view2131232290.setOnClickListener(null);
    view2131232290 = null;
  }
}
