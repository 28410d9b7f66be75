/*
 * Connects PhoneBindActivity's layout to its fields and handlers: the constructor finds each
 * required view by id under the source view, casts it, stores it on the activity and attaches
 * listeners, and unbind undoes all of it. Edits in the phone and code fields both call
 * onTextChanged, the two clear icons call onClear with the clicked view, and the code, login and
 * country views call codeGet, onLogin and choiceCountry. Every view that gets a listener is also
 * kept in a private field so unbind can detach exactly that listener. unbind may run only once.
 */
package net.duohuo.magappx.main.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class PhoneBindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private PhoneBindActivity target;

  /**
   * Each view field that has a matching watcher field keeps the exact watcher instance so unbind
   * can remove it.
   */
  private View view2131232384;

  private TextWatcher view2131232384TextWatcher;

  private View view2131232385;

  private View view2131231222;

  private TextWatcher view2131231222TextWatcher;

  private View view2131231223;

  private View view2131231224;

  private View view2131232065;

  private View view2131231169;

  @UiThread
  public PhoneBindActivity_ViewBinding(PhoneBindActivity target) {
    // Binding against the window's decor view lets the ids resolve anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBindActivity_ViewBinding(final PhoneBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV' and method 'onTextChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    view2131232384 = view;
    // Only onTextChanged forwards; it passes no arguments, so the handler cannot tell which field
    // changed and must read both fields itself.
    view2131232384TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131232384TextWatcher);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'onClear'");
    target.phoneClearV = Utils.castView(view, R.id.phone_clear, "field 'phoneClearV'", ImageView.class);
    view2131232385 = view;
    // DebouncingOnClickListener ignores clicks that come in right after one it has just handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clear icons share onClear, which gets the clicked view to tell them apart.
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "field 'codeV' and method 'onTextChanged'");
    target.codeV = Utils.castView(view, R.id.code, "field 'codeV'", EditText.class);
    view2131231222 = view;
    view2131231222TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231222TextWatcher);
    view = Utils.findRequiredView(source, R.id.code_clear, "field 'codeClearV' and method 'onClear'");
    target.codeClearV = Utils.castView(view, R.id.code_clear, "field 'codeClearV'", ImageView.class);
    view2131231223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_get, "field 'codeGetV' and method 'codeGet'");
    target.codeGetV = Utils.castView(view, R.id.code_get, "field 'codeGetV'", TextView.class);
    view2131231224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeGet();
      }
    });
    // Views without handlers are found and cast in one step, and no private copy is kept because
    // there is no listener to detach.
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'loginV' and method 'onLogin'");
    target.loginV = Utils.castView(view, R.id.login, "field 'loginV'", RelativeLayout.class);
    view2131232065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    target.countryV = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryV'", TextView.class);
    target.regionV = Utils.findRequiredViewAsType(source, R.id.region, "field 'regionV'", TextView.class);
    target.layoutV = Utils.findRequiredView(source, R.id.layout, "field 'layoutV'");
    // choice_country gets no activity field, only a click listener, so this private reference is
    // the only one kept.
    view = Utils.findRequiredView(source, R.id.choice_country, "method 'choiceCountry'");
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceCountry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBindActivity target = this.target;
    // A second unbind throws here instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first; then each listened-to view has its watcher or click
    // listener removed so the view no longer calls into the activity.
    target.phoneV = null;
    target.phoneClearV = null;
    target.codeV = null;
    target.codeClearV = null;
    target.codeGetV = null;
    target.loginIcon = null;
    target.loginText = null;
    target.loginV = null;
    target.countryV = null;
    target.regionV = null;
    target.layoutV = null;

    ((TextView) view2131232384).removeTextChangedListener(view2131232384TextWatcher);
    view2131232384TextWatcher = null;
    view2131232384 = null;
    view2131232385.setOnClickListener(null);
    view2131232385 = null;
    ((TextView) view2131231222).removeTextChangedListener(view2131231222TextWatcher);
    view2131231222TextWatcher = null;
    view2131231222 = null;
    view2131231223.setOnClickListener(null);
    view2131231223 = null;
    view2131231224.setOnClickListener(null);
    view2131231224 = null;
    view2131232065.setOnClickListener(null);
    view2131232065 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
  }
}
