/*
 * Connects a LongContentPostAcitivity to its layout. The constructor finds each required view
 * under a root view, stores it in the activity's fields, attaches debounced click handlers that
 * forward to the activity's methods, and reads two colors. The single-argument constructor uses
 * the activity window's decor view as that root. unbind later clears those fields and handlers.
 * The activity must be bound before it touches any bound field, and unbind may run only once,
 * since a second call throws.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.RichContentEditBox;

public class LongContentPostAcitivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private LongContentPostAcitivity target;

  /**
   * Views that got click listeners are kept here so unbind can detach the listeners after the
   * activity's own fields are nulled. addContent, at, face and navi back have no matching activity
   * field, so these are the only references to them.
   */
  private View topicView;

  private View addContentView;

  private View atView;

  private View faceView;

  private View naviBackView;

  @UiThread
  public LongContentPostAcitivity_ViewBinding(LongContentPostAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongContentPostAcitivity_ViewBinding(final LongContentPostAcitivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing or the view has the wrong type, and the
    // description string names the field or method in that error message.
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.commentBar = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.comment_bar, "field 'commentBar'", LayoutChangeLayout.class);
    target.facelayout = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    target.richContentBox = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.rich_content_box, "field 'richContentBox'", RichContentEditBox.class);
    target.arrowV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.arrow, "field 'arrowV'", ImageView.class);
    // The topic view is both a field and a click target, so one lookup fills target.topicV and
    // topicView before the listener is attached.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.topic, "field 'topicV' and method 'toTopicSelect'");
    target.topicV = view;
    topicView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs again after a
    // click, so a fast double tap calls toTopicSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTopicSelect(p0);
      }
    });
    target.sortBox = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.sort_box, "field 'sortBox'", LinearLayout.class);
    target.typeLineV = Utils.findRequiredView(source, net.duohuo.magapp.R.id.blank, "field 'typeLineV'");
    target.showToastV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.show_toast, "field 'showToastV'", TextView.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.addContent, "method 'addRichContent'");
    addContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRichContent();
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.at, "method 'onAt'");
    atView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAt();
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.face, "method 'onFace'");
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace(p0);
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.navi_back, "method 'naviBackClick'");
    naviBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackClick();
      }
    });
    // Colors are resolved once through the root view's context, so white and grey_dark hold plain
    // color values, not resource ids.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, net.duohuo.magapp.R.color.white);
    target.grey_dark = ContextCompat.getColor(context, net.duohuo.magapp.R.color.grey_dark);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongContentPostAcitivity target = this.target;
    // Nulling the target before anything else makes a repeated unbind fail here instead of
    // touching the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleV = null;
    target.commentBar = null;
    target.facelayout = null;
    target.richContentBox = null;
    target.arrowV = null;
    target.topicV = null;
    target.sortBox = null;
    target.typeLineV = null;
    target.showToastV = null;

    // Listeners are removed as well as references, because each listener object holds the activity
    // through the captured target.
    topicView.setOnClickListener(null);
    topicView = null;
    addContentView.setOnClickListener(null);
    addContentView = null;
    atView.setOnClickListener(null);
    atView = null;
    faceView.setOnClickListener(null);
    faceView = null;
    naviBackView.setOnClickListener(null);
    naviBackView = null;
  }
}
