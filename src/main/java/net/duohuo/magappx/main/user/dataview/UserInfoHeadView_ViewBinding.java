/*
 * Connects a UserInfoHeadView to the child views of a source layout. The constructor looks up each
 * required child by id and stores it in a field of the target. It also attaches five click
 * handlers and one long-click handler, each forwarding to a method of the target. The views that
 * carry listeners are kept in this object's own fields so that unbind can detach them later.
 * unbind may succeed only once: it clears the target's view fields and the listener references,
 * and a second call throws IllegalStateException.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class UserInfoHeadView_ViewBinding implements Unbinder {
  private UserInfoHeadView target;

  /**
   * Holds the coin_layout view while bound; the other five view-prefixed fields likewise each hold
   * one listener-carrying view, so unbind can detach exactly what the constructor attached.
   */
  private View view2131231229;

  private View view2131231977;

  private View view2131231488;

  private View view2131230915;

  private View view2131233338;

  private View view2131230942;

  @UiThread
  public UserInfoHeadView_ViewBinding(final UserInfoHeadView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the quoted field, so every id here must exist in the layout.
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.tagV = Utils.findRequiredViewAsType(source, R.id.tagv, "field 'tagV'", FrescoImageView.class);
    target.sexV = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexV'", SimpleDraweeView.class);
    target.signatureV = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureV'", TextView.class);
    target.box1V = Utils.findRequiredView(source, R.id.box1, "field 'box1V'");
    target.coinNameV = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'coinNameV'", TextView.class);
    target.coinNumberV = Utils.findRequiredViewAsType(source, R.id.coin_number, "field 'coinNumberV'", TextView.class);
    target.levelNameV = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelNameV'", TextView.class);
    target.fansCountV = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fansCountV'", TextView.class);
    target.attentionCountV = Utils.findRequiredViewAsType(source, R.id.attention_count, "field 'attentionCountV'", TextView.class);
    // Here the description names the handler method instead of a field, so a missing coin_layout
    // is reported against scoreLayoutClick.
    view = Utils.findRequiredView(source, R.id.coin_layout, "method 'scoreLayoutClick'");
    view2131231229 = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread,
    // has run, so a fast double tap reaches scoreLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_layout, "method 'levelLayoutClick'");
    view2131231977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.levelLayoutClick();
      }
    });
    // fans_layout is wired to signLayoutClick, so a tap on the fans area runs that method.
    view = Utils.findRequiredView(source, R.id.fans_layout, "method 'signLayoutClick'");
    view2131231488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_layout, "method 'attentionLayout'");
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attentionLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.userlayout, "method 'avatarLayoutClick'");
    view2131233338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarLayoutClick(p0);
      }
    });
    // avatar_layout gets a plain long-click listener with no debouncing, and onHeadLongClick's
    // result is returned as is: true consumes the long press.
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'onHeadLongClick'");
    view2131230942 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onHeadLongClick();
      }
    });

    // The colour is resolved once from the source view's context, so target.white is fixed for
    // this binding.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoHeadView target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the views be collected even if the target outlives its
    // layout.
    target.headV = null;
    target.tagV = null;
    target.sexV = null;
    target.signatureV = null;
    target.box1V = null;
    target.coinNameV = null;
    target.coinNumberV = null;
    target.levelNameV = null;
    target.fansCountV = null;
    target.attentionCountV = null;

    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131231977.setOnClickListener(null);
    view2131231977 = null;
    view2131231488.setOnClickListener(null);
    view2131231488 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131233338.setOnClickListener(null);
    view2131233338 = null;
    // This view was wired with a long-click listener, so it is cleared with setOnLongClickListener
    // rather than setOnClickListener.
    view2131230942.setOnLongClickListener(null);
    view2131230942 = null;
  }
}
