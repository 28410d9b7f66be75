/*
 * Wires a ShareToChatPopWindow to the views inside its layout. The constructor finds fourteen
 * views by id, stores them in the window's fields, and gives three of them debounced click
 * listeners that call back into the window. unbind clears those fields and listeners and throws if
 * it is called a second time. The constructor must run on the UI thread before the window reads
 * any bound field.
 */
package net.duohuo.magappx.common.comp.share;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ShareToChatPopWindow_ViewBinding implements Unbinder {
  /**
   * The window being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ShareToChatPopWindow target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131231365;

  private View view2131231049;

  private View view2131231265;

  @UiThread
  public ShareToChatPopWindow_ViewBinding(final ShareToChatPopWindow target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the layout lacks the id,
    // so a renamed id fails at bind time rather than as a later null.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.sexV = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexV'", SimpleDraweeView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", LinearLayout.class);
    target.des2v = Utils.findRequiredViewAsType(source, R.id.des2, "field 'des2v'", TextView.class);
    target.title1V = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1V'", TextView.class);
    target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", LinearLayout.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.title2V = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2V'", TextView.class);
    // The text field is both a bound field and a click target, so it is found once untyped and
    // then cast, instead of using the typed lookup.
    view = Utils.findRequiredView(source, R.id.des, "field 'desV' and method 'onClick'");
    target.desV = Utils.castView(view, R.id.des, "field 'desV'", EditText.class);
    view2131231365 = view;
    // The debounced listener drops a second tap that arrives before the first has been handled, so
    // a rapid double tap sends one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Cancel and confirm are not stored on the window; only their clicks are routed, and the
    // tapped view is passed along.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancleClick'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'sendClick'");
    view2131231265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareToChatPopWindow target = this.target;
    // Because target is cleared before the fields are nulled, any second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.headV = null;
    target.headTag = null;
    target.nameV = null;
    target.sexV = null;
    target.titleV = null;
    target.view2 = null;
    target.des2v = null;
    target.title1V = null;
    target.iconV = null;
    target.view3 = null;
    target.picV = null;
    target.title2V = null;
    target.desV = null;

    // Removing the listeners stops these views from holding a reference to the window after
    // unbinding.
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
  }
}
