/*
 * Connects UserCollectDataView's annotated fields and handlers to the views of its inflated
 * layout, acting as Butter Knife's Unbinder. The constructor finds each required view in source
 * and assigns it to the matching field of the target. The collect_box view also gets a debounced
 * click listener calling collectBoxClick and a long-click listener returning
 * collectBoxOnLongClick's result. unbind reverses all of this by clearing the fields and both
 * listeners, and it may run only once.
 */
package net.duohuo.magappx.main.user.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class UserCollectDataView_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active. unbind sets it to null so that a second call can be
   * detected.
   */
  private UserCollectDataView target;

  /**
   * Keeps the collect_box view so that unbind can detach its listeners without looking the view up
   * again.
   */
  private View view7f090045;

  @UiThread
  public UserCollectDataView_ViewBinding(final UserCollectDataView target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws when the id is absent from source or the view
    // has another type. The description string names the field in that error.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.box1V = Utils.findRequiredView(source, R.id.box1, "field 'box1V'");
    target.box2V = Utils.findRequiredView(source, R.id.box2, "field 'box2V'");
    target.title1V = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1V'", TextView.class);
    target.theme1V = Utils.findRequiredViewAsType(source, R.id.theme1, "field 'theme1V'", TextView.class);
    target.theme2V = Utils.findRequiredViewAsType(source, R.id.theme2, "field 'theme2V'", TextView.class);
    target.title2V = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2V'", TextView.class);
    target.timeV = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'timeV'", TextView.class);
    target.sparetimeOneV = Utils.findRequiredViewAsType(source, R.id.sparetimeone, "field 'sparetimeOneV'", TextView.class);
    target.sparetimeTwoV = Utils.findRequiredViewAsType(source, R.id.sparetimetwo, "field 'sparetimeTwoV'", TextView.class);
    target.userNameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameV'", TextView.class);
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    // One lookup serves the field and both handlers, so the message names all three.
    view = Utils.findRequiredView(source, R.id.collect_box, "field 'collectBoxV', method 'collectBoxClick', and method 'collectBoxOnLongClick'");
    target.collectBoxV = Utils.castView(view, R.id.collect_box, "field 'collectBoxV'", View.class);
    view7f090045 = view;
    // DebouncingOnClickListener ignores taps that follow a handled one too quickly, which keeps a
    // double tap from opening the link twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectBoxClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.collectBoxOnLongClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCollectDataView target = this.target;
    // Calling unbind twice fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.box1V = null;
    target.box2V = null;
    target.title1V = null;
    target.theme1V = null;
    target.theme2V = null;
    target.title2V = null;
    target.timeV = null;
    target.sparetimeOneV = null;
    target.sparetimeTwoV = null;
    target.userNameV = null;
    target.headV = null;
    target.collectBoxV = null;

    // Removing both listeners stops the view from keeping a reference to the target after unbind.
    view7f090045.setOnClickListener(null);
    view7f090045.setOnLongClickListener(null);
    view7f090045 = null;
  }
}
