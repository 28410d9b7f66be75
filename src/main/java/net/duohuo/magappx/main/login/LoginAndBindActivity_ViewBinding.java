/*
 * Wires the login-and-bind screen's views to the activity. The constructor looks up each view by
 * id under a source view, stores it in the activity's fields, and attaches focus, text and click
 * listeners that forward to the activity's handler methods. Views that get listeners are also kept
 * in private fields here, along with the two text watchers, so unbind can detach exactly those
 * listeners later. The constructor must run before the activity reads any bound field. unbind may
 * run only once, and afterwards the activity's fields are null.
 */
package net.duohuo.magappx.main.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

/**
 * 登录绑定
 */
public class LoginAndBindActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is also how a second unbind call is
   * detected.
   */
  private LoginAndBindActivity target;

  /**
   * The private view fields hold the views that received listeners, so unbind can remove them.
   * Views that are only assigned to activity fields are not kept here.
   */
  private View nameViewRef;
  /**
   * The same watcher instance must be passed to removeTextChangedListener, because a new instance
   * would not match the registered one.
   */
  private TextWatcher nameTextWatcher;
  private View nameClearViewRef;
  private View passwordViewRef;
  private View passwordShowOrHideViewRef;
  private View phoneViewRef;
  private TextWatcher phoneTextWatcher;
  private View phoneClearViewRef;
  private View loginViewRef;
  private View loginBindViewRef;
  private View layoutViewRef;

  /**
   * Binds against the window's decor view, so every id is searched across the activity's whole
   * view tree. The content view must already be set, or the required lookups fail.
   */
  @UiThread
  public LoginAndBindActivity_ViewBinding(LoginAndBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAndBindActivity_ViewBinding(final LoginAndBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this field and these methods when
    // the id is absent. A layout missing this id therefore fails at bind time instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.name, "field 'nameV', method 'onNameFocusChange', and method 'onTextChanged'");
    target.nameV = Utils.castView(view, R.id.name, "field 'nameV'", EditText.class);
    nameViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onNameFocusChange(p0, p1);
      }
    });
    // Only onTextChanged forwards. The activity handler takes no arguments, so it has to read the
    // current text from nameV itself.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    // nameClearV is stored as a plain View with no cast, so any view type works for this id.
    view = Utils.findRequiredView(source, R.id.name_clear, "field 'nameClearV' and method 'onClear'");
    target.nameClearV = view;
    nameClearViewRef = view;
    // Clicks pass through a debouncing listener, so a rapid second tap can be dropped before it
    // reaches onClear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    target.namelineV = Utils.findRequiredView(source, R.id.nameline, "field 'namelineV'");
    // The password field gets only a focus listener and no watcher, so typing in it calls nothing
    // here.
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordV' and method 'onPswdFocusChange'");
    target.passwordV = Utils.castView(view, R.id.password, "field 'passwordV'", EditText.class);
    passwordViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPswdFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_show_or_hide, "field 'passwordShowOrHide' and method 'setPasswordShowOrHide'");
    target.passwordShowOrHide = Utils.castView(view, R.id.password_show_or_hide, "field 'passwordShowOrHide'", ImageView.class);
    passwordShowOrHideViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPasswordShowOrHide(p0);
      }
    });
    target.pswdlineV = Utils.findRequiredView(source, R.id.pswdline, "field 'pswdlineV'");
    // The phone input mirrors the name input: focus changes and text changes each forward to their
    // own handler.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV', method 'onPhoneFocusChange', and method 'onPhoneTextChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    phoneViewRef = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPhoneFocusChange(p0, p1);
      }
    });
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'onphoneClear'");
    target.phoneClearV = Utils.castView(view, R.id.phone_clear, "field 'phoneClearV'", ImageView.class);
    phoneClearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onphoneClear(p0);
      }
    });
    target.phonelayoutV = Utils.findRequiredView(source, R.id.phonelayout, "field 'phonelayoutV'");
    target.phonelineV = Utils.findRequiredView(source, R.id.phoneline, "field 'phonelineV'");
    view = Utils.findRequiredView(source, R.id.login, "field 'loginV' and method 'onLogin'");
    target.loginV = view;
    loginViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    // The view with id login_bind is routed to ongetCode.
    view = Utils.findRequiredView(source, R.id.login_bind, "field 'loginBindV' and method 'ongetCode'");
    target.loginBindV = Utils.castView(view, R.id.login_bind, "field 'loginBindV'", TextView.class);
    loginBindViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ongetCode(p0);
      }
    });
    // A tap on this view calls choiceCountry, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.layout, "field 'layoutV' and method 'choiceCountry'");
    target.layoutV = view;
    layoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceCountry();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. These views get no
    // listeners, so no reference to them is kept for unbind.
    target.countryV = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryV'", TextView.class);
    target.regionV = Utils.findRequiredViewAsType(source, R.id.region, "field 'regionV'", TextView.class);
    target.phonetipsV = Utils.findRequiredView(source, R.id.phonetips, "field 'phonetipsV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAndBindActivity target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from using views it no longer owns.
    target.nameV = null;
    target.nameClearV = null;
    target.namelineV = null;
    target.passwordV = null;
    target.passwordShowOrHide = null;
    target.pswdlineV = null;
    target.phoneV = null;
    target.phoneClearV = null;
    target.phonelayoutV = null;
    target.phonelineV = null;
    target.loginV = null;
    target.loginBindV = null;
    target.layoutV = null;
    target.countryV = null;
    target.regionV = null;
    target.phonetipsV = null;

    // The views hold listeners that reference the activity, so the listeners are removed as well.
    // Otherwise a view that outlives this call could still call into it.
    nameViewRef.setOnFocusChangeListener(null);
    ((TextView) nameViewRef).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameViewRef = null;
    nameClearViewRef.setOnClickListener(null);
    nameClearViewRef = null;
    passwordViewRef.setOnFocusChangeListener(null);
    passwordViewRef = null;
    passwordShowOrHideViewRef.setOnClickListener(null);
    passwordShowOrHideViewRef = null;
    phoneViewRef.setOnFocusChangeListener(null);
    ((TextView) phoneViewRef).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneViewRef = null;
    phoneClearViewRef.setOnClickListener(null);
    phoneClearViewRef = null;
    loginViewRef.setOnClickListener(null);
    loginViewRef = null;
    loginBindViewRef.setOnClickListener(null);
    loginBindViewRef = null;
    layoutViewRef.setOnClickListener(null);
    layoutViewRef = null;
  }
}
