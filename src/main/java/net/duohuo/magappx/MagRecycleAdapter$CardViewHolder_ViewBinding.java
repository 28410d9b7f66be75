/*
 * Binds the views of one MagRecycleAdapter card to the fields of its CardViewHolder, and later
 * releases them. The constructor looks up each field by resource id inside the source view.
 * unbind, from Butterknife's Unbinder, sets the same fields back to null so the holder stops
 * keeping those views reachable, and it can succeed only once per binding.
 */
package net.duohuo.magappx;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class MagRecycleAdapter$CardViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled; unbind sets it to null to mark the binding as cleared.
   */
  private MagRecycleAdapter.CardViewHolder target;

  @UiThread
  public MagRecycleAdapter$CardViewHolder_ViewBinding(MagRecycleAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.playV = Utils.findRequiredView(source, R.id.icon_play, "field 'playV'");
    // This id comes from the core module's R class, unlike the other ids here.
    target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
    target.layoutV = Utils.findRequiredView(source, R.id.layout, "field 'layoutV'");
    target.numV = Utils.findRequiredViewAsType(source, R.id.num, "field 'numV'", TextView.class);
    target.applaudV = Utils.findRequiredViewAsType(source, R.id.applaud_layout, "field 'applaudV'", LinearLayout.class);
    target.applaudIconV = Utils.findRequiredViewAsType(source, R.id.applaud_icon, "field 'applaudIconV'", ImageView.class);
    target.headTagV = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTagV'", FrescoImageView.class);
    target.contentLayoutV = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayoutV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MagRecycleAdapter.CardViewHolder target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.playV = null;
    target.contentV = null;
    target.headV = null;
    target.nameV = null;
    target.clickV = null;
    target.layoutV = null;
    target.numV = null;
    target.applaudV = null;
    target.applaudIconV = null;
    target.headTagV = null;
    target.contentLayoutV = null;
  }
}
