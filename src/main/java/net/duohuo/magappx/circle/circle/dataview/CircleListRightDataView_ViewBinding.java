/*
 * Connects CircleListRightDataView's twelve view fields to the inflated row and attaches three
 * click listeners: the item view calls itemViewClick, while add and exit both call addClick. The
 * three clicked views are kept in separate references so unbind can remove their listeners after
 * the target's fields are cleared. unbind nulls every field and throws if it is called a second
 * time.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class CircleListRightDataView_ViewBinding implements Unbinder {
  private CircleListRightDataView target;

  private View itemViewRef;

  private View addViewRef;

  private View exitViewRef;

  @UiThread
  public CircleListRightDataView_ViewBinding(final CircleListRightDataView target, View source) {
    this.target = target;

    View view;
    // R here is butterknife.R, so title and icon resolve through that class, matching the ids in
    // the view's own annotations.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // itemView is a plain View, so it is stored without a cast.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.item_view, "field 'itemView' and method 'itemViewClick'");
    target.itemView = view;
    itemViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick();
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.icon, "field 'head'", FrescoImageView.class);
    target.name = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'name'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'des'", TextView.class);
    target.listLine = Utils.findRequiredView(source, net.duohuo.magapp.R.id.list_line, "field 'listLine'");
    target.msgDot = Utils.findRequiredView(source, net.duohuo.magapp.R.id.msg_dot, "field 'msgDot'");
    // The add id comes from the core library's R, unlike most other ids here.
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.add, "field 'addView' and method 'addClick'");
    target.addView = Utils.castView(view, net.duohuo.core.R.id.add, "field 'addView'", ImageView.class);
    addViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    // Exit also calls addClick, which chooses joining or leaving from the joined flag rather than
    // from the button pressed.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.exit, "field 'exitView' and method 'addClick'");
    target.exitView = Utils.castView(view, net.duohuo.magapp.R.id.exit, "field 'exitView'", ImageView.class);
    exitViewRef = view;
    // Each listener debounces, so a quick second tap cannot send a second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    // defaultView and msgDot are plain Views, found without a type check.
    target.defaultView = Utils.findRequiredView(source, net.duohuo.magapp.R.id.default_view, "field 'defaultView'");
    target.defaultText = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.default_text, "field 'defaultText'", TextView.class);
    target.msgCountV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.msg_count, "field 'msgCountV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListRightDataView target = this.target;
    // target is nulled just below, so only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.itemView = null;
    target.head = null;
    target.name = null;
    target.des = null;
    target.listLine = null;
    target.msgDot = null;
    target.addView = null;
    target.exitView = null;
    target.defaultView = null;
    target.defaultText = null;
    target.msgCountV = null;

    // Listeners are removed through the stored references because the matching target fields are
    // already null.
    itemViewRef.setOnClickListener(null);
    itemViewRef = null;
    addViewRef.setOnClickListener(null);
    addViewRef = null;
    exitViewRef.setOnClickListener(null);
    exitViewRef = null;
  }
}
