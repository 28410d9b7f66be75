/*
 * Connects ChangePhoneActivity's annotated fields and handlers to views in its layout. The
 * constructor looks up each required view by id, assigns it to the target's field, and attaches
 * listeners that forward to the activity. Text changes in the phone and code fields both call
 * onTextChanged. Clicks go through DebouncingOnClickListener to onClear, codeGet, onChangePhone or
 * choiceCountry. Views that received listeners are kept in private fields, so unbind can detach
 * those listeners and null the target's view fields.
 */
package net.duohuo.magappx.main.user;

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

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; that null is how a repeated unbind is
   * detected.
   */
  private ChangePhoneActivity target;

  /**
   * Kept only so unbind can remove phoneTextWatcher from the same view.
   */
  private View phoneBound;

  private TextWatcher phoneTextWatcher;

  private View phoneClearBound;

  private View codeBound;

  private TextWatcher codeTextWatcher;

  private View codeClearBound;

  private View codeGetBound;

  private View changePhoneBound;

  private View choiceCountryBound;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the window's decor view as the root, so ids are searched across all of the window's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The description names the field and method for
    // that failure message.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV' and method 'onTextChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    phoneBound = view;
    // Only onTextChanged forwards. Both the phone and code watchers call the same target method,
    // which recomputes the state of both fields at once.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'onClear'");
    target.phoneClearV = Utils.castView(view, R.id.phone_clear, "field 'phoneClearV'", ImageView.class);
    phoneClearBound = view;
    // Both clear icons route to the same onClear, which finds the EditText through the clicked
    // view's parent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "field 'codeV' and method 'onTextChanged'");
    target.codeV = Utils.castView(view, R.id.code, "field 'codeV'", EditText.class);
    codeBound = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.code_clear, "field 'codeClearV' and method 'onClear'");
    target.codeClearV = Utils.castView(view, R.id.code_clear, "field 'codeClearV'", ImageView.class);
    codeClearBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_get, "field 'codeGetV' and method 'codeGet'");
    target.codeGetV = Utils.castView(view, R.id.code_get, "field 'codeGetV'", TextView.class);
    codeGetBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeGet();
      }
    });
    // These fields have no handler, so they are looked up and cast in one step and need no stored
    // view.
    target.changePhoneIcon = Utils.findRequiredViewAsType(source, R.id.change_phone_icon, "field 'changePhoneIcon'", ImageView.class);
    target.changePhoneText = Utils.findRequiredViewAsType(source, R.id.change_phone_text, "field 'changePhoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_phone, "field 'changePhone' and method 'onChangePhone'");
    target.changePhone = Utils.castView(view, R.id.change_phone, "field 'changePhone'", RelativeLayout.class);
    changePhoneBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePhone(p0);
      }
    });
    target.countryV = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryV'", TextView.class);
    target.regionV = Utils.findRequiredViewAsType(source, R.id.region, "field 'regionV'", TextView.class);
    target.layoutV = Utils.findRequiredView(source, R.id.layout, "field 'layoutV'");
    // choice_country has a handler but no field, so only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.choice_country, "method 'choiceCountry'");
    choiceCountryBound = view;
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
    ChangePhoneActivity target = this.target;
    // Makes unbind single-use; a second call throws instead of clearing already-cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneV = null;
    target.phoneClearV = null;
    target.codeV = null;
    target.codeClearV = null;
    target.codeGetV = null;
    target.changePhoneIcon = null;
    target.changePhoneText = null;
    target.changePhone = null;
    target.countryV = null;
    target.regionV = null;
    target.layoutV = null;

    ((TextView) phoneBound).removeTextChangedListener(phoneTextWatcher);
    // Dropped only after the removal above, because removeTextChangedListener needs this same
    // watcher instance.
    phoneTextWatcher = null;
    phoneBound = null;
    // Clearing the click listener on each stored view stops it from holding the target.
    phoneClearBound.setOnClickListener(null);
    phoneClearBound = null;
    ((TextView) codeBound).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeBound = null;
    codeClearBound.setOnClickListener(null);
    codeClearBound = null;
    codeGetBound.setOnClickListener(null);
    codeGetBound = null;
    changePhoneBound.setOnClickListener(null);
    changePhoneBound = null;
    choiceCountryBound.setOnClickListener(null);
    choiceCountryBound = null;
  }
}
