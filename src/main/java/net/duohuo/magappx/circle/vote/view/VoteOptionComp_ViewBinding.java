/*
 * Binds the views of a VoteOptionComp with ButterKnife. The constructor looks up each required
 * view in source, assigns it to the target's fields, and routes delete and select clicks to
 * onDelete and onSelectPic. unbind nulls those fields and detaches both listeners.
 */
package net.duohuo.magappx.circle.vote.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class VoteOptionComp_ViewBinding implements Unbinder {
  private VoteOptionComp target;

  private View deleteView;
  private View selectView;

  @UiThread
  public VoteOptionComp_ViewBinding(final VoteOptionComp target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, with a message naming the field.
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDelete'");
    target.delete = view;
    deleteView = view;
    // The debouncing listener drops a repeat click that arrives in quick succession, so one tap
    // cannot delete two rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select, "field 'selectV' and method 'onSelectPic'");
    target.selectV = view;
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPic(p0);
      }
    });
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.loading, "field 'loadingV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteOptionComp target = this.target;
    // A second call to unbind finds target null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desV = null;
    target.delete = null;
    target.selectV = null;
    target.picV = null;
    target.loadingV = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
