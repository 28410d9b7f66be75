/*
 * Wires a TextCourseDetailActivity to its layout. The constructor looks up the list and
 * empty-state views by id and stores them in the activity's fields. It also routes clicks on the
 * two comment controls to the activity's commentLocation and commentClick. unbind reverses this
 * once, nulling those fields and detaching both listeners so the views stop calling into the
 * activity.
 */
package net.duohuo.magappx.specialcolumn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class TextCourseDetailActivity_ViewBinding implements Unbinder {
  private TextCourseDetailActivity target;

  private View commentViewV;

  private View commentV;

  @UiThread
  public TextCourseDetailActivity_ViewBinding(TextCourseDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextCourseDetailActivity_ViewBinding(final TextCourseDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the hierarchy or the view is not of
    // the requested class, and the message names the field.
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.listview_empty, "field 'emptyLayout'");
    target.emptyImageV = Utils.findRequiredViewAsType(source, R.id.list_empty_image, "field 'emptyImageV'", ImageView.class);
    target.emptyTextV = Utils.findRequiredViewAsType(source, R.id.list_empty_text, "field 'emptyTextV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.comment_view, "method 'commentLocation'");
    // The clicked view is kept here, not on the activity, so unbind can later remove its listener.
    commentViewV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'commentClick'");
    commentV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextCourseDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.emptyLayout = null;
    target.emptyImageV = null;
    target.emptyTextV = null;

    // Fields are cleared before listeners; the saved views stay reachable through this object
    // after the activity's references are gone.
    commentViewV.setOnClickListener(null);
    commentViewV = null;
    commentV.setOnClickListener(null);
    commentV = null;
  }
}
