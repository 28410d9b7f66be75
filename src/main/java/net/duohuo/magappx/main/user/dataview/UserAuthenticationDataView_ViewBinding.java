/*
 * Connects a UserAuthenticationDataView to its layout. The constructor finds the picture, name,
 * state, sign and change views inside the given root view and stores them in the target's fields.
 * It attaches debounced click listeners that pass taps on the change and item views to changeClick
 * and itemClick, and copies five color resources into int fields. unbind can run only once after
 * construction; it clears the view fields and listeners so the target no longer holds the layout.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class UserAuthenticationDataView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private UserAuthenticationDataView target;

  /**
   * Holds the change view so unbind can remove its click listener.
   */
  private View view7f090411;

  private View view7f0900ae;

  @UiThread
  public UserAuthenticationDataView_ViewBinding(final UserAuthenticationDataView target,
      View source) {
    this.target = target;

    View view;
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.stateV = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateV'", TextView.class);
    target.signV = Utils.findRequiredViewAsType(source, R.id.sign, "field 'signV'", TextView.class);
    // One lookup serves both the changeV field and the click handler, so the view is fetched first
    // and cast afterward; the description names both uses in the error thrown if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.change, "field 'changeV' and method 'changeClick'");
    target.changeV = Utils.castView(view, R.id.change, "field 'changeV'", TextView.class);
    view7f090411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item, "method 'itemClick'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    // Colors are resolved once from the source view's context, and unbind does not reset these int
    // fields.
    Context context = source.getContext();
    target.red = ContextCompat.getColor(context, R.color.red);
    target.blue = ContextCompat.getColor(context, R.color.blue);
    target.green = ContextCompat.getColor(context, R.color.green);
    target.yellow = ContextCompat.getColor(context, R.color.yellow);
    target.grey_light = ContextCompat.getColor(context, R.color.grey_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAuthenticationDataView target = this.target;
    // A second call fails here instead of reaching the already-null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.nameV = null;
    target.stateV = null;
    target.signV = null;
    target.changeV = null;

    view7f090411.setOnClickListener(null);
    view7f090411 = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
