/*
 * Wires SubjectListHeadDataView to its layout. It finds the picture, summary and arrow views by id
 * and sends arrow clicks through a debouncing listener to moreClick. It also resolves grey_dark
 * from the source view's context. unbind nulls the three view fields and detaches the listener,
 * and it throws if called a second time.
 */
package net.duohuo.magappx.info.dataview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class SubjectListHeadDataView_ViewBinding implements Unbinder {
  private SubjectListHeadDataView target;

  private View moreViewRef;

  @UiThread
  public SubjectListHeadDataView_ViewBinding(SubjectListHeadDataView target, View source) {
    this.target = target;

    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
    // The arrow view is looked up once and serves both as the moreV field and as the click target.
    // castView throws if that view is not an ImageView.
    View view = Utils.findRequiredView(source, R.id.more, "field 'moreV' and method 'moreClick'");
    target.moreV = Utils.castView(view, R.id.more, "field 'moreV'", ImageView.class);
    moreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
    Context context = source.getContext();
    // The colour is read from the resources of the context that owns the inflated layout. bindView
    // uses it when it builds the summary span.
    target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectListHeadDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.desV = null;
    target.moreV = null;

    moreViewRef.setOnClickListener(null);
    moreViewRef = null;
  }
}
