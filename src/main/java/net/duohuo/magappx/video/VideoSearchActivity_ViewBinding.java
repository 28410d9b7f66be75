/*
 * Connects the views of a VideoSearchActivity layout to the activity's fields and routes view
 * events to its methods. The constructor finds each required view under a root view and stores it
 * in the activity. It attaches a text watcher to the search box and click listeners to three
 * views. It also keeps its own reference to each view that got a listener, so that unbind can
 * clear the activity's fields, detach those same listeners, and refuse to run a second time.
 */
package net.duohuo.magappx.video;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class VideoSearchActivity_ViewBinding implements Unbinder {
  private VideoSearchActivity target;

  private View view2131232859;

  private TextWatcher view2131232859TextWatcher;

  private View view2131232772;

  private View view2131231771;

  private View view2131232858;

  @UiThread
  public VideoSearchActivity_ViewBinding(VideoSearchActivity target) {
    // With only the activity given, the window's decor view is the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSearchActivity_ViewBinding(final VideoSearchActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and the method that depend on this view, so a missing
    // view is reported against both.
    view = Utils.findRequiredView(source, R.id.short_search_edit, "field 'shortSearchEdit' and method 'onTextChanged'");
    target.shortSearchEdit = Utils.castView(view, R.id.short_search_edit, "field 'shortSearchEdit'", EditText.class);
    // The view and the watcher instance are both kept, because removeTextChangedListener in unbind
    // needs the identical watcher object that was added.
    view2131232859 = view;
    view2131232859TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback forwards, and it forwards without arguments, so the activity gets
        // exactly one onTextChanged() per edit and has to read the text itself.
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131232859TextWatcher);
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClearV' and method 'onClear'");
    target.searchClearV = view;
    view2131232772 = view;
    // doClick is what the debouncing listener calls, so taps that arrive in quick succession do
    // not each reach onClear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    target.reecommendTitleV = Utils.findRequiredViewAsType(source, R.id.reecommend_title, "field 'reecommendTitleV'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
    target.stub = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'stub'", ViewStub.class);
    // The back icon gets no field on the activity; it is bound only to route its clicks to
    // cancel().
    view = Utils.findRequiredView(source, R.id.icon_navi_back, "method 'cancel'");
    view2131231771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // Clicks on short_search_cancel go to onSearch, so the binding follows the method named here
    // and not the id.
    view = Utils.findRequiredView(source, R.id.short_search_cancel, "method 'onSearch'");
    view2131232858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchActivity target = this.target;
    // Because target is set to null just below, a second unbind call ends here with an exception
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views that outlive this binding.
    target.shortSearchEdit = null;
    target.searchClearV = null;
    target.reecommendTitleV = null;
    target.listView = null;
    target.stub = null;

    ((TextView) view2131232859).removeTextChangedListener(view2131232859TextWatcher);
    view2131232859TextWatcher = null;
    view2131232859 = null;
    // Each listener captures target, so removing the listeners also drops the views' hold on the
    // activity.
    view2131232772.setOnClickListener(null);
    view2131232772 = null;
    view2131231771.setOnClickListener(null);
    view2131231771 = null;
    view2131232858.setOnClickListener(null);
    view2131232858 = null;
  }
}
