/*
 * Binds the eleven ToggleButtons of InfoNotificationActivity to its fields and sends their clicks
 * to its handlers; unbind undoes both. For each view, the constructor finds it under the given
 * root, casts it, stores it in the target field and in a private view field, and attaches a
 * debouncing click listener. infoPush, privacyChat and weather each call their own method, while
 * the other eight all call onChange with the clicked view. unbind may run only once, and it clears
 * the fields and listeners in the same order.
 */
package net.duohuo.magappx.main.user;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class InfoNotificationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null in unbind, which is how a second unbind is detected.
   */
  private InfoNotificationActivity target;

  /**
   * Each view field keeps one bound view, so unbind can still remove its listener after the
   * activity fields are cleared.
   */
  private View view2131231829;

  private View view2131232522;

  private View view2131233468;

  private View view2131231255;

  private View view2131230916;

  private View view2131230906;

  private View view2131232514;

  private View view2131231578;

  private View view2131231160;

  private View view2131231668;

  private View view2131232149;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * window.
   */
  @UiThread
  public InfoNotificationActivity_ViewBinding(InfoNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoNotificationActivity_ViewBinding(final InfoNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is missing
    // under source. castView fails the same way if the view is not a ToggleButton.
    view = Utils.findRequiredView(source, R.id.info_push, "field 'infoPushV' and method 'infoPushClick'");
    target.infoPushV = Utils.castView(view, R.id.info_push, "field 'infoPushV'", ToggleButton.class);
    view2131231829 = view;
    // The debouncing listener drops further clicks until its reset, posted to the main thread, has
    // run, so a fast double tap reaches infoPushClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoPushClick();
      }
    });
    // Same find, cast and store steps as above; clicks go to privacyChatClick.
    view = Utils.findRequiredView(source, R.id.privacy_chat, "field 'privacyChatV' and method 'privacyChatClick'");
    target.privacyChatV = Utils.castView(view, R.id.privacy_chat, "field 'privacyChatV'", ToggleButton.class);
    view2131232522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyChatClick();
      }
    });
    // Clicks on the weather toggle go to weatherPushClick, which reads isChecked from the field
    // set here.
    view = Utils.findRequiredView(source, R.id.weather_notify, "field 'weatherNotify' and method 'weatherPushClick'");
    target.weatherNotify = Utils.castView(view, R.id.weather_notify, "field 'weatherNotify'", ToggleButton.class);
    view2131233468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weatherPushClick();
      }
    });
    // From here on, each toggle passes the clicked view p0 to onChange, which reads its tag and
    // checked state. The eight blocks differ only in id, field and view slot.
    view = Utils.findRequiredView(source, R.id.comment_notify, "field 'commentNotify' and method 'onChange'");
    target.commentNotify = Utils.castView(view, R.id.comment_notify, "field 'commentNotify'", ToggleButton.class);
    view2131231255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_notify, "field 'attentionNotify' and method 'onChange'");
    target.attentionNotify = Utils.castView(view, R.id.attention_notify, "field 'attentionNotify'", ToggleButton.class);
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.at_notify, "field 'attNotify' and method 'onChange'");
    target.attNotify = Utils.castView(view, R.id.at_notify, "field 'attNotify'", ToggleButton.class);
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praice_notify, "field 'praiceNotify' and method 'onChange'");
    target.praiceNotify = Utils.castView(view, R.id.praice_notify, "field 'praiceNotify'", ToggleButton.class);
    view2131232514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_notify, "field 'friendNotify' and method 'onChange'");
    target.friendNotify = Utils.castView(view, R.id.friend_notify, "field 'friendNotify'", ToggleButton.class);
    view2131231578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatapply_notify, "field 'chatapplyNotify' and method 'onChange'");
    target.chatapplyNotify = Utils.castView(view, R.id.chatapply_notify, "field 'chatapplyNotify'", ToggleButton.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_notify, "field 'groupNotify' and method 'onChange'");
    target.groupNotify = Utils.castView(view, R.id.group_notify, "field 'groupNotify'", ToggleButton.class);
    view2131231668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange(p0);
      }
    });
    // Last of the eight onChange toggles; after it, all eleven fields the activity uses are set.
    view = Utils.findRequiredView(source, R.id.money_notify, "field 'moneyNotify' and method 'onChange'");
    target.moneyNotify = Utils.castView(view, R.id.money_notify, "field 'moneyNotify'", ToggleButton.class);
    view2131232149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    InfoNotificationActivity target = this.target;
    // A second call finds target null and throws, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's toggle fields are null, so any later use of them, such as in
    // setState, throws NullPointerException.
    target.infoPushV = null;
    target.privacyChatV = null;
    target.weatherNotify = null;
    target.commentNotify = null;
    target.attentionNotify = null;
    target.attNotify = null;
    target.praiceNotify = null;
    target.friendNotify = null;
    target.chatapplyNotify = null;
    target.groupNotify = null;
    target.moneyNotify = null;

    // Removing each listener stops the views from calling back into the activity, and nulling the
    // slot drops the binding's own reference.
    view2131231829.setOnClickListener(null);
    view2131231829 = null;
    view2131232522.setOnClickListener(null);
    view2131232522 = null;
    view2131233468.setOnClickListener(null);
    view2131233468 = null;
    view2131231255.setOnClickListener(null);
    view2131231255 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131232514.setOnClickListener(null);
    view2131232514 = null;
    view2131231578.setOnClickListener(null);
    view2131231578 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231668.setOnClickListener(null);
    view2131231668 = null;
    view2131232149.setOnClickListener(null);
    view2131232149 = null;
  }
}
