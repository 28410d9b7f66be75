/*
 * Connects three clickable views in a VideoToolsDataView layout to the target's toSearch,
 * toHistory and toRecode methods, and keeps each view so that unbind can detach it. The
 * constructor does all the wiring. unbind then clears the target and every listener, and a second
 * call to unbind throws.
 */
package net.duohuo.magappx.video.dataview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class VideoToolsDataView_ViewBinding implements Unbinder {
  private VideoToolsDataView target;

  private View viewSearch;

  private View viewHistory;

  private View viewRecode;

  @UiThread
  public VideoToolsDataView_ViewBinding(final VideoToolsDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the string names the bound
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.search, "method 'toSearch'");
    viewSearch = view;
    // The debouncing listener drops rapid repeated clicks, so one quick double tap calls toSearch
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'toHistory'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.recode, "method 'toRecode'");
    viewRecode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run, so a second call fails here instead of touching
    // listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewRecode.setOnClickListener(null);
    viewRecode = null;
  }
}
