/*
 * Binds RedPackOpenActivity's views to its fields and click handlers when it is constructed, and
 * undoes that in unbind. The constructor finds each required view by id under the source view,
 * casts it where the field has a narrower type, and attaches debounced listeners that forward to
 * the activity's onClose, onClick and toDetail methods. Every clicked view is also kept in a
 * private field so that unbind can detach its listener. unbind works only once, because it clears
 * the target reference first and a second call throws.
 */
package net.duohuo.magappx.main.user.tool;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.R;

public class RedPackOpenActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null marks the bindings as already cleared.
   */
  private RedPackOpenActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other
   * private view fields.
   */
  private View boxView;

  private View openView;

  private View detailView;

  /**
   * The container and close views have no field on the activity; they are held here only for their
   * listeners.
   */
  private View containerView;

  private View closeView;

  @UiThread
  public RedPackOpenActivity_ViewBinding(RedPackOpenActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackOpenActivity_ViewBinding(final RedPackOpenActivity target, View source) {
    this.target = target;

    View view;
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", SimpleDraweeView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.subtitleV = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
    // The box view is both stored in a field and wired to onClose, the same handler as the close
    // view.
    view = Utils.findRequiredView(source, R.id.box, "field 'box' and method 'onClose'");
    target.box = Utils.castView(view, R.id.box, "field 'box'", RelativeLayout.class);
    boxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    // Stored as a plain View with no cast, and its click calls the no-argument onClick, while the
    // container passes the clicked view.
    view = Utils.findRequiredView(source, R.id.open, "field 'openV' and method 'onClick'");
    target.openV = view;
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail, "field 'detailV' and method 'toDetail'");
    target.detailV = Utils.castView(view, R.id.detail, "field 'detailV'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops the activity from holding the views after unbinding.
    target.headV = null;
    target.nameV = null;
    target.subtitleV = null;
    target.desV = null;
    target.box = null;
    target.openV = null;
    target.detailV = null;

    boxView.setOnClickListener(null);
    boxView = null;
    openView.setOnClickListener(null);
    openView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
