/*
 * Binds SearchPositionActivity's list, query field and clear button to views under a root view,
 * and routes input events to the activity's handlers. Every text change in the query field calls
 * onTextChanged, and clicks on the clear, back and search views call onClear, cancelClick and
 * searchClick through debouncing listeners. Each wired view and the text watcher are kept in
 * fields so that unbind can detach them, and unbind throws if it is called twice.
 */
package net.duohuo.magappx.circle.show;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class SearchPositionActivity_ViewBinding implements Unbinder {
  private SearchPositionActivity target;

  private View view7f1002a3;

  private TextWatcher view7f1002a3TextWatcher;

  private View view7f100564;

  private View view7f1001fa;

  private View view7f100570;

  @UiThread
  public SearchPositionActivity_ViewBinding(SearchPositionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPositionActivity_ViewBinding(final SearchPositionActivity target, View source) {
    this.target = target;

    View view;
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    // One lookup serves both the contentV field and the onTextChanged hook; castView then checks
    // that the view really is an EditText.
    view = Utils.findRequiredView(source, R.id.content, "field 'contentV' and method 'onTextChanged'");
    target.contentV = Utils.castView(view, R.id.content, "field 'contentV'", EditText.class);
    view7f1002a3 = view;
    // Only onTextChanged forwards to the activity, so it runs on every edit, including the empty
    // text set by onClear.
    view7f1002a3TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f1002a3TextWatcher);
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClearV' and method 'onClear'");
    target.searchClearV = view;
    view7f100564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClear receives the clicked view itself.
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_navi_back, "method 'cancelClick'");
    view7f1001fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'searchClick'");
    view7f100570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPositionActivity target = this.target;
    // The first unbind clears target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.contentV = null;
    // Clearing these fields leaves the activity's handlers without views, so they must not run
    // after unbind.
    target.searchClearV = null;

    ((TextView) view7f1002a3).removeTextChangedListener(view7f1002a3TextWatcher);
    // The watcher instance was kept so that exact object could be removed above; dropping it
    // afterwards releases its reference to the activity.
    view7f1002a3TextWatcher = null;
    view7f1002a3 = null;
    view7f100564.setOnClickListener(null);
    view7f100564 = null;
    view7f1001fa.setOnClickListener(null);
    view7f1001fa = null;
    view7f100570.setOnClickListener(null);
    view7f100570 = null;
  }
}
