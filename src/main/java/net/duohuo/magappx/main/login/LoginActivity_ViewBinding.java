/*
 * Connects the login screen's views to LoginActivity fields and sends their focus, text and click
 * events to the activity's handlers. The constructor finds each view by ID in a source view, casts
 * it when the field needs a concrete type, and stores it on the activity. It also keeps its own
 * reference to every view that received a listener. unbind later uses those references to detach
 * each listener, then nulls both the activity's fields and this object's references. Binding must
 * happen after the layout exists, and unbind works only once.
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

import com.aliyun.player.aliyunplayer.widget.AliyunVideoView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.DhCheckBox;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * These views are kept only so unbind can detach the listeners attached here. The two
   * TextWatchers are kept because removeTextChangedListener needs the same instance that was
   * added.
   */
  private View nameView;
  private TextWatcher nameTextWatcher;
  private View nameClearView;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  private View passwordShowOrHideView;
  private View loginView;
  private View qqLoginView;
  private View wxLoginView;
  private View phoneLoginView;
  private View forgetView;
  private View weixinLoginView;
  private View naviBackView;
  private View toPrivacyView;
  private View wxToPrivacyView;
  private View toApplyView;
  private View wxToApplyView;
  private View otherLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent, and the description string appears in that
    // error. Each description therefore names every field and method that depends on the view.
    view = Utils.findRequiredView(source, R.id.name, "field 'nameV', method 'onNameFocusChange', and method 'onTextChanged'");
    target.nameV = Utils.castView(view, R.id.name, "field 'nameV'", EditText.class);
    nameView = view;
    // The name field's focus changes go to onNameFocusChange, along with the view and its new
    // focus state.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onNameFocusChange(v, hasFocus);
      }
    });
    // Only onTextChanged forwards; the before and after callbacks do nothing. Both fields call the
    // same target.onTextChanged with no arguments, so the handler cannot tell which field changed
    // and must read both itself.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
		};
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.name_clear, "field 'nameClearV' and method 'onClear'");
    target.nameClearV = Utils.castView(view, R.id.name_clear, "field 'nameClearV'", ImageView.class);
    nameClearView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables clicking.
    // This keeps a quick double tap from running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.onClear(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordV', method 'onpswdFocusChange', and method 'onTextChanged'");
    target.passwordV = Utils.castView(view, R.id.password, "field 'passwordV'", EditText.class);
    passwordView = view;
    // The password field mirrors the name field: its own focus handler, plus the shared
    // onTextChanged through a separate watcher instance.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onpswdFocusChange(v, hasFocus);
      }
    });
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
		};
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.password_show_or_hide, "field 'passwordShowOrHide' and method 'setPasswordShowOrHide'");
    target.passwordShowOrHide = Utils.castView(view, R.id.password_show_or_hide, "field 'passwordShowOrHide'", ImageView.class);
    passwordShowOrHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.setPasswordShowOrHide(v);
      }
    });
    // loginV is a plain View field, so it is stored without a cast, unlike the EditText and
    // ImageView fields above.
    view = Utils.findRequiredView(source, R.id.login, "field 'loginV' and method 'onLogin'");
    target.loginV = view;
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.onLogin(v);
      }
    });
    // loginIcon and loginText get no listeners. They use the typed lookup, and this object keeps
    // no reference to them.
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'qqLoginV' and method 'onQQLogin'");
    target.qqLoginV = view;
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.onQQLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "field 'wxLoginV' and method 'onWxLogin'");
    target.wxLoginV = view;
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.onWxLogin(v);
      }
    });
    // toPhoneLogin takes no argument, so the clicked view is not passed on, unlike onLogin or
    // toForget.
    view = Utils.findRequiredView(source, R.id.phone_login, "field 'phoneLoginV' and method 'toPhoneLogin'");
    target.phoneLoginV = Utils.castView(view, R.id.phone_login, "field 'phoneLoginV'", TextView.class);
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.toPhoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "field 'forgetV' and method 'toForget'");
    target.forgetV = Utils.castView(view, R.id.forget, "field 'forgetV'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.toForget(v);
      }
    });
    // These four views are stored on the activity with no handlers attached. unbind only has to
    // null the fields, not remove listeners.
    target.nameLineV = Utils.findRequiredView(source, R.id.nameline, "field 'nameLineV'");
    target.pswdlineV = Utils.findRequiredView(source, R.id.pswdline, "field 'pswdlineV'");
    target.accoutLayout = Utils.findRequiredView(source, R.id.accout_layout, "field 'accoutLayout'");
    target.weixinlayout = Utils.findRequiredView(source, R.id.weixin_layout, "field 'weixinlayout'");
    // weixin_login and wx_login are separate views, but a click on either one calls onWxLogin.
    view = Utils.findRequiredView(source, R.id.weixin_login, "field 'weixinLoginV' and method 'onWxLogin'");
    target.weixinLoginV = view;
    weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.onWxLogin(v);
      }
    });
    // Two DhCheckBox instances are bound, iv_check and iv_check_wxfirst. The activity decides
    // which one applies to the current screen state.
    target.dhCheckBox = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'dhCheckBox'", DhCheckBox.class);
    target.dhCheckBoxWxFirst = Utils.findRequiredViewAsType(source, R.id.iv_check_wxfirst, "field 'dhCheckBoxWxFirst'", DhCheckBox.class);
    target.imagebg = Utils.findRequiredViewAsType(source, R.id.imagebg, "field 'imagebg'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", AliyunVideoView.class);
    // From here to the end, the views have no activity field. This object is the only holder of
    // their references, which it needs only to clear the listeners later.
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBack'");
    naviBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.naviBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_privacy, "method 'toPrivacy'");
    toPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.toPrivacy();
      }
    });
    // to_privacy and wx_to_privacy both call toPrivacy; likewise, to_apply and wx_to_apply both
    // call toAgree below.
    view = Utils.findRequiredView(source, R.id.wx_to_privacy, "method 'toPrivacy'");
    wxToPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.toPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_apply, "method 'toAgree'");
    toApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.toAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_to_apply, "method 'toAgree'");
    wxToApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.toAgree();
      }
    });
    // otherlogin is the last binding. Its handler also takes no view argument.
    view = Utils.findRequiredView(source, R.id.otherlogin, "method 'otherLogin'");
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
      public void doClick(View v) {
        target.otherLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the activity's fields can still
    // be nulled afterwards.
    LoginActivity target = this.target;
    // A second unbind call finds target already null and throws IllegalStateException. Callers
    // must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the view references. Any handler that runs after
    // unbind and reads these fields will see null.
    target.nameV = null;
    target.nameClearV = null;
    target.passwordV = null;
    target.passwordShowOrHide = null;
    target.loginV = null;
    target.loginIcon = null;
    target.loginText = null;
    target.qqLoginV = null;
    target.wxLoginV = null;
    target.phoneLoginV = null;
    target.forgetV = null;
    target.nameLineV = null;
    target.pswdlineV = null;
    target.accoutLayout = null;
    target.weixinlayout = null;
    target.weixinLoginV = null;
    target.dhCheckBox = null;
    target.dhCheckBoxWxFirst = null;
    target.imagebg = null;
    target.videoView = null;

    // Each listener is detached before its reference is dropped. A watcher can only be removed by
    // passing the exact instance added in the constructor, so it is nulled only after removal.
    nameView.setOnFocusChangeListener(null);
    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    nameClearView.setOnClickListener(null);
    nameClearView = null;
    passwordView.setOnFocusChangeListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    passwordShowOrHideView.setOnClickListener(null);
    passwordShowOrHideView = null;
    // Every click listener set in the constructor is cleared here, in the same order it was
    // attached.
    loginView.setOnClickListener(null);
    loginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;
    naviBackView.setOnClickListener(null);
    naviBackView = null;
    toPrivacyView.setOnClickListener(null);
    toPrivacyView = null;
    wxToPrivacyView.setOnClickListener(null);
    wxToPrivacyView = null;
    toApplyView.setOnClickListener(null);
    toApplyView = null;
    wxToApplyView.setOnClickListener(null);
    wxToApplyView = null;
    // otherLoginView is the last reference. After this line, neither this object nor the activity
    // holds any bound view.
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
  }
}
