/*
 * Connects SearchHintDataView's fields and click handler to its inflated views, and undoes that on
 * unbind; build it on the UI thread after inflation and unbind at most once.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class SearchHintDataView_ViewBinding implements Unbinder {
  private SearchHintDataView target;

  private View view7f08035b;

  @UiThread
  public SearchHintDataView_ViewBinding(final SearchHintDataView target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is absent from source, so the layout must contain hint and
    // friend_search.
    target.hintV = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hintV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_search, "field 'searchBox' and method 'searchClick'");
    target.searchBox = Utils.castView(view, R.id.friend_search, "field 'searchBox'", LinearLayout.class);
    view7f08035b = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // opens one search screen.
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
    SearchHintDataView target = this.target;
    // A second unbind throws; clearing the listener afterwards stops taps from reaching the
    // released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintV = null;
    target.searchBox = null;

    view7f08035b.setOnClickListener(null);
    view7f08035b = null;
  }
}
