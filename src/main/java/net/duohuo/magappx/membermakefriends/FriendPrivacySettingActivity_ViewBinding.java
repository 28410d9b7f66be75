/*
 * Links the five ToggleButtons on the privacy screen to FriendPrivacySettingActivity fields, and
 * sends each button's click to a matching handler method through a debouncing listener. The
 * constructor finds each view by id and then hands it to the activity, so the activity's layout
 * must already be in place. unbind() undoes every binding and may run only once per instance.
 * Until then, the view2131… fields hold the views here so their listeners can be removed later.
 */
package net.duohuo.magappx.membermakefriends;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class FriendPrivacySettingActivity_ViewBinding implements Unbinder {
  private FriendPrivacySettingActivity target;

  /**
   * These fields keep each clicked view here rather than on the activity, so unbind can detach its
   * listener even after the activity fields are nulled.
   */
  private View view2131232544;

  private View view2131231397;

  private View view2131231858;

  private View view2131231857;

  private View view2131231856;

  @UiThread
  public FriendPrivacySettingActivity_ViewBinding(FriendPrivacySettingActivity target) {
    // Searches the whole window's decor view, so the call must come after setContentView or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendPrivacySettingActivity_ViewBinding(final FriendPrivacySettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.protect_eye, "field 'protectEyeV' and method 'protectEyeClick'");
    target.protectEyeV = Utils.castView(view, R.id.protect_eye, "field 'protectEyeV'", ToggleButton.class);
    view2131232544 = view;
    // A debouncing listener drops a click that comes before the previous one has been released on
    // the main thread, so a fast double tap calls protectEyeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protectEyeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.distance, "field 'distanceV' and method 'distanceClick'");
    target.distanceV = Utils.castView(view, R.id.distance, "field 'distanceV'", ToggleButton.class);
    view2131231397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.distanceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.is_meet_hide, "field 'meetHideV' and method 'isMeetHideClick'");
    target.meetHideV = Utils.castView(view, R.id.is_meet_hide, "field 'meetHideV'", ToggleButton.class);
    view2131231858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isMeetHideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.is_list_hide, "field 'listHideV' and method 'isListHideClick'");
    target.listHideV = Utils.castView(view, R.id.is_list_hide, "field 'listHideV'", ToggleButton.class);
    view2131231857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isListHideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.is_hide_dynamic, "field 'hideDynamicV' and method 'isHideDynamicClick'");
    target.hideDynamicV = Utils.castView(view, R.id.is_hide_dynamic, "field 'hideDynamicV'", ToggleButton.class);
    view2131231856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isHideDynamicClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendPrivacySettingActivity target = this.target;
    // A second unbind, or an unbind after clearing, fails here instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind on this instance hits the guard above.
    this.target = null;

    target.protectEyeV = null;
    target.distanceV = null;
    target.meetHideV = null;
    target.listHideV = null;
    target.hideDynamicV = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // it after unbind.
    view2131232544.setOnClickListener(null);
    view2131232544 = null;
    view2131231397.setOnClickListener(null);
    view2131231397 = null;
    view2131231858.setOnClickListener(null);
    view2131231858 = null;
    view2131231857.setOnClickListener(null);
    view2131231857 = null;
    view2131231856.setOnClickListener(null);
    view2131231856 = null;
  }
}
