/*
 * Wires MagSocketChatActivity's input box and chat list fields, and seven clickable views (video,
 * image, send, share, clear all, at message, refresh ok), each to its own activity method. Each
 * click view is looked up as required under the given root, kept in its own field, and given a
 * debouncing listener that calls the matching method. unbind nulls the two fields, detaches and
 * drops all seven listeners, and can run only once before it throws.
 */
package net.duohuo.magappx.chat.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.view.MagChatListView;

public class MagSocketChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  private MagSocketChatActivity target;

  private View view2131232050;

  private View view2131231958;

  private View view2131232544;

  private View view2131232743;

  private View view2131230814;

  private View view2131233268;

  private View view2131233273;

  @UiThread
  public MagSocketChatActivity_ViewBinding(MagSocketChatActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagSocketChatActivity_ViewBinding(final MagSocketChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout or the view is not of the given class.
    target.etInputV = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInputV'", EditText.class);
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagChatListView.class);
    // The click views are not stored in activity fields; only these private references keep them,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.video, "method 'onVideo'");
    view2131232050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideo();
      }
    });
    // This id is taken from the net.duohuo.core R class, not the app's own R, so the layout must
    // hold a view with that core id.
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.image, "method 'onImage'");
    view2131231958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImage();
      }
    });
    // Clicks go to sendMessage on the activity, which takes no arguments; the debounce stops a
    // double tap from sending twice.
    view = Utils.findRequiredView(source, R.id.send, "method 'sendMessage'");
    view2131232544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareClick, "method 'shareClick'");
    view2131232743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    // The clear_all view triggers onNotify.
    view = Utils.findRequiredView(source, R.id.clear_all, "method 'onNotify'");
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.at_message, "method 'onAtMessage'");
    view2131233268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAtMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.refreshok, "method 'onrefreshOk'");
    view2131233273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onrefreshOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MagSocketChatActivity target = this.target;
    // A second unbind reaches here with target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputV = null;
    target.listV = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the activity.
    view2131232050.setOnClickListener(null);
    view2131232050 = null;
    view2131231958.setOnClickListener(null);
    view2131231958 = null;
    view2131232544.setOnClickListener(null);
    view2131232544 = null;
    view2131232743.setOnClickListener(null);
    view2131232743 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131233268.setOnClickListener(null);
    view2131233268 = null;
    view2131233273.setOnClickListener(null);
    view2131233273 = null;
  }
}
