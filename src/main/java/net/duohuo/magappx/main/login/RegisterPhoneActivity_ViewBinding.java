/*
 * Wires the phone-registration screen's views into fields of RegisterPhoneActivity and sends
 * focus, text and click events to its methods. The constructor finds each view under a root view
 * using Butter Knife's Utils lookups, which fail when a required view is missing. It keeps every
 * view that gets a listener in a private field so unbind can detach them later. unbind must run at
 * most once: it nulls the target's view fields, removes every listener it added, and throws if
 * called again.
 */
package net.duohuo.magappx.main.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.DhCheckBox;

public class RegisterPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives views and events; set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  private RegisterPhoneActivity target;

  private View view2131232629;

  /**
   * Kept as a field because removeTextChangedListener needs the same watcher instance that was
   * added.
   */
  private TextWatcher view2131232629TextWatcher;

  private View view2131231718;

  private View view2131232802;

  private View view2131232305;

  private View view2131233104;

  private View view2131233093;

  private View view2131233117;

  @UiThread
  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target) {
    // Searches the window's decor view, so any view in the activity's window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPhoneActivity_ViewBinding(final RegisterPhoneActivity target, View source) {
    this.target = target;

    View view;
    // This one view backs a field and two listeners; the description string only appears in the
    // error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV', method 'onFocusChange', and method 'onTextChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    view2131232629 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view2131232629TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, and it passes no arguments, so the target must read the
        // current text from phoneV itself.
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131232629TextWatcher);
    target.phoneLineV = Utils.findRequiredView(source, R.id.phoneline, "field 'phoneLineV'");
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'onClear'");
    target.phoneClearV = view;
    view2131231718 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap calls onClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    target.dhCheckBox = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'dhCheckBox'", DhCheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout, "field 'layoutV' and method 'choiceCountry'");
    target.layoutV = view;
    view2131232802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceCountry();
      }
    });
    target.countryV = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryV'", TextView.class);
    target.regionV = Utils.findRequiredViewAsType(source, R.id.region, "field 'regionV'", TextView.class);
    target.registerTextLine = Utils.findRequiredViewAsType(source, R.id.register_text_line, "field 'registerTextLine'", LinearLayout.class);
    target.bindTextLine = Utils.findRequiredViewAsType(source, R.id.bind_text_line, "field 'bindTextLine'", LinearLayout.class);
    target.tipsV = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsV'", TextView.class);
    // This id is taken from butterknife.R instead of the app's R class, unlike the other lookups.
    target.titleV = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'loginV' and method 'getCode'");
    target.loginV = Utils.castView(view, R.id.login, "field 'loginV'", TextView.class);
    view2131232305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.phonetipsV = Utils.findRequiredView(source, R.id.phonetips, "field 'phonetipsV'");
    // Both to_apply and phone_login call the same onClick, so onClick has to tell them apart by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.to_apply, "method 'onClick'");
    view2131233104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login, "method 'onClick'");
    view2131233093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_privacy, "method 'toPrivacy'");
    view2131233117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPhoneActivity target = this.target;
    // Makes a second unbind fail loudly instead of dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneV = null;
    target.phoneLineV = null;
    target.phoneClearV = null;
    target.dhCheckBox = null;
    target.layoutV = null;
    target.countryV = null;
    target.regionV = null;
    target.registerTextLine = null;
    target.bindTextLine = null;
    target.tipsV = null;
    target.titleV = null;
    target.loginV = null;
    target.phonetipsV = null;

    // Listeners are removed through the views saved in this class, because the target's fields
    // were already nulled above.
    view2131232629.setOnFocusChangeListener(null);
    ((TextView) view2131232629).removeTextChangedListener(view2131232629TextWatcher);
    view2131232629TextWatcher = null;
    view2131232629 = null;
    view2131231718.setOnClickListener(null);
    view2131231718 = null;
    view2131232802.setOnClickListener(null);
    view2131232802 = null;
    view2131232305.setOnClickListener(null);
    view2131232305 = null;
    view2131233104.setOnClickListener(null);
    view2131233104 = null;
    view2131233093.setOnClickListener(null);
    view2131233093 = null;
    view2131233117.setOnClickListener(null);
    view2131233117 = null;
  }
}
