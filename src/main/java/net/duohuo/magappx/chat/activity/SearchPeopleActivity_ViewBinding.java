/*
 * Binds a SearchPeopleActivity's views to its fields and handlers. The constructor finds each
 * required view under a source root, stores it on the activity and attaches a text watcher or
 * click listener that forwards to an activity method. The binding keeps its own references to the
 * listened views so unbind can detach those listeners. unbind may run once; afterwards the
 * activity's view fields are null.
 */
package net.duohuo.magappx.chat.activity;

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

public class SearchPeopleActivity_ViewBinding implements Unbinder {
  private SearchPeopleActivity target;

  private View friendSearchEditView;

  private TextWatcher friendSearchEditWatcher;

  private View friendSearchCancelView;

  private View searchClearView;

  private View searchIconView;

  @UiThread
  public SearchPeopleActivity_ViewBinding(SearchPeopleActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPeopleActivity_ViewBinding(final SearchPeopleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.friend_search_edit, "field 'friendSearchEdit' and method 'onTextChanged'");
    target.friendSearchEdit = Utils.castView(view, R.id.friend_search_edit, "field 'friendSearchEdit'", EditText.class);
    friendSearchEditView = view;
    // Only onTextChanged forwards, and it passes no text or positions, so the activity must read
    // friendSearchEdit itself.
    friendSearchEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(friendSearchEditWatcher);
    view = Utils.findRequiredView(source, R.id.friend_search_cancel, "field 'friendSearchCancel' and method 'onCancelClick'");
    target.friendSearchCancel = Utils.castView(view, R.id.friend_search_cancel, "field 'friendSearchCancel'", TextView.class);
    friendSearchCancelView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.searchListView = Utils.findRequiredViewAsType(source, R.id.search_listView, "field 'searchListView'", MagListView.class);
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClearV' and method 'onClear'");
    target.searchClearV = view;
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onClear receives the clicked view.
        target.onClear(p0);
      }
    });
    // search_icon gets no activity field; it is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'onSearchClick'");
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPeopleActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendSearchEdit = null;
    target.friendSearchCancel = null;
    target.searchListView = null;
    target.searchClearV = null;

    ((TextView) friendSearchEditView).removeTextChangedListener(friendSearchEditWatcher);
    friendSearchEditWatcher = null;
    friendSearchEditView = null;
    friendSearchCancelView.setOnClickListener(null);
    friendSearchCancelView = null;
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
  }
}
