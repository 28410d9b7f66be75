/*
 * Connects ForgetPswdActivity to its layout. It finds required views by id and stores them in the
 * activity's fields, routes long-click, touch and click events on three views to activity methods,
 * and resolves a link color. The view references kept here let unbind detach those listeners and
 * null the fields again, and unbind may run only once per binding.
 */
package net.duohuo.magappx.main.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ForgetPswdActivity_ViewBinding implements Unbinder {
  private ForgetPswdActivity target;

  private View viewTips;
  private View viewLayout;
  private View viewLogin;

  @UiThread
  public ForgetPswdActivity_ViewBinding(ForgetPswdActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ForgetPswdActivity_ViewBinding(final ForgetPswdActivity target, View source) {
    this.target = target;

    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.phoneV = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneV'", EditText.class);
    View view;
    // One lookup serves the field and both listeners; the description string is used in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tips, "field 'tipsV', method 'tipsLongClick', and method 'tipsTouchEvent'");
    target.tipsV = Utils.castView(view, R.id.tips, "field 'tipsV'", TextView.class);
    viewTips = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The activity's boolean return value decides whether the long press is consumed.
        return target.tipsLongClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.tipsTouchEvent(p0, p1);
      }
    });
    target.countryV = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryV'", TextView.class);
    target.regionV = Utils.findRequiredViewAsType(source, R.id.region, "field 'regionV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout, "field 'layoutV' and method 'choiceCountry'");
    target.layoutV = view;
    viewLayout = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // choiceCountry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceCountry();
      }
    });
    target.phonetipsV = Utils.findRequiredView(source, R.id.phonetips, "field 'phonetipsV'");
    // The view with id login has no field of its own; it is kept only in viewLogin so its listener
    // can be removed later, and its click calls codeGet.
    view = Utils.findRequiredView(source, R.id.login, "method 'codeGet'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeGet();
      }
    });

    Context context = source.getContext();
    // The color is resolved once at bind time from the source view's context, so later theme
    // changes do not update the field.
    target.textLink = ContextCompat.getColor(context, R.color.text_link);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswdActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;
    target.phoneV = null;
    target.tipsV = null;
    target.countryV = null;
    target.regionV = null;
    target.layoutV = null;
    target.phonetipsV = null;

    // Listeners are removed because their anonymous classes hold the activity; leaving them in
    // place would keep it reachable from the views.
    viewTips.setOnLongClickListener(null);
    viewTips.setOnTouchListener(null);
    viewTips = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
