/*
 * Connects ScreenActivity's annotated fields and click handlers to the views in its layout, and
 * disconnects them again. The constructors look up each required view by id and assign it to the
 * activity's fields; they fail with the quoted field or method description if a view is missing or
 * has the wrong type. The two clickable views get debounced listeners that call roleBoxClick and
 * editInfoClick. unbind works once after construction: it nulls the fields, removes the listeners,
 * and throws if called again.
 */
package net.duohuo.magappx.membermakefriends;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.membermakefriends.view.BidirectionalSeekBar;

public class ScreenActivity_ViewBinding implements Unbinder {
  private ScreenActivity target;

  /**
   * Kept so unbind can detach the listener from the role_box view.
   */
  private View view7f0807ce;

  private View view7f0802cf;

  /**
   * Uses the window's decor view as the root so the whole layout is searched, which needs the
   * activity's content view to be set first.
   */
  @UiThread
  public ScreenActivity_ViewBinding(ScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenActivity_ViewBinding(final ScreenActivity target, View source) {
    this.target = target;

    View view;
    target.distanceV = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceV'", TextView.class);
    target.distanceSeekbar = Utils.findRequiredViewAsType(source, R.id.distance_seekbar, "field 'distanceSeekbar'", BidirectionalSeekBar.class);
    target.ageV = Utils.findRequiredViewAsType(source, R.id.age, "field 'ageV'", TextView.class);
    target.ageSeekbar = Utils.findRequiredViewAsType(source, R.id.age_seekbar, "field 'ageSeekbar'", BidirectionalSeekBar.class);
    target.heardPicV = Utils.findRequiredViewAsType(source, R.id.heard_pic, "field 'heardPicV'", FrescoImageView.class);
    target.roleKeyV = Utils.findRequiredViewAsType(source, R.id.role_key, "field 'roleKeyV'", TextView.class);
    target.roleValueV = Utils.findRequiredViewAsType(source, R.id.role_value, "field 'roleValueV'", TextView.class);
    target.autoExpandV = Utils.findRequiredViewAsType(source, R.id.auto_expand, "field 'autoExpandV'", ToggleButton.class);
    // The debounced listener drops rapid repeat taps, so a double tap opens one action sheet.
    view = Utils.findRequiredView(source, R.id.role_box, "method 'roleBoxClick'");
    view7f0807ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roleBoxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info, "method 'editInfoClick'");
    view7f0802cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editInfoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceV = null;
    target.distanceSeekbar = null;
    target.ageV = null;
    target.ageSeekbar = null;
    target.heardPicV = null;
    target.roleKeyV = null;
    target.roleValueV = null;
    target.autoExpandV = null;

    // Removing the listeners stops the views from keeping references to the activity.
    view7f0807ce.setOnClickListener(null);
    view7f0807ce = null;
    view7f0802cf.setOnClickListener(null);
    view7f0802cf = null;
  }
}
