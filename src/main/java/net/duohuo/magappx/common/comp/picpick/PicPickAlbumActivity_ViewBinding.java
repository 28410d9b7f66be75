/*
 * Binds the views of a PicPickAlbumActivity layout to that activity's fields and attaches three
 * click handlers that call back into it, then undoes both on unbind. The constructor looks up each
 * view by id under a root view, and each lookup fails if the view is missing or of the wrong type.
 * The three clickable views are also kept in this object's fields, so unbind can detach their
 * listeners after the activity's fields are cleared. Bindings can be cleared only once.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class PicPickAlbumActivity_ViewBinding implements Unbinder {
  private PicPickAlbumActivity target;

  private View backClickView;

  private View prevClickView;

  private View pickClickView;

  @UiThread
  public PicPickAlbumActivity_ViewBinding(PicPickAlbumActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicPickAlbumActivity_ViewBinding(final PicPickAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.navi_back, "field 'backV' and method 'onChangeView'");
    target.backV = view;
    backClickView = view;
    // ButterKnife's debouncing listener suppresses a tap that arrives while the previous one is
    // still being handled, so rapid double taps trigger onChangeView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeView();
      }
    });
    target.backTextV = Utils.findRequiredViewAsType(source, R.id.navi_back_text, "field 'backTextV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.preview_view, "field 'prev' and method 'preView'");
    // The view found above is cast rather than looked up again, so the field and the click
    // listener refer to the same widget.
    target.prev = Utils.castView(view, R.id.preview_view, "field 'prev'", TextView.class);
    prevClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preView();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick, "field 'pickv' and method 'PickClick'");
    target.pickv = Utils.castView(view, R.id.pick, "field 'pickv'", TextView.class);
    pickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PickClick();
      }
    });
    target.naviTitleV = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'naviTitleV'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PicPickAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail at the null check above
    // instead of touching released views.
    this.target = null;

    target.gridView = null;
    target.viewSwitcher = null;
    target.listView = null;
    target.backV = null;
    target.backTextV = null;
    target.prev = null;
    target.pickv = null;
    target.naviTitleV = null;

    // Removing the listeners drops the anonymous callbacks that hold target, so the views no
    // longer keep the activity reachable.
    backClickView.setOnClickListener(null);
    backClickView = null;
    prevClickView.setOnClickListener(null);
    prevClickView = null;
    pickClickView.setOnClickListener(null);
    pickClickView = null;
  }
}
