/*
 * Connects ThreadPostActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up each required view by id under the given root, assigns it to the activity's
 * fields, and resolves two colours. It attaches debounced click listeners that call onFace,
 * addRichContent, onAt and naviBackClick. unbind reverses this by clearing the activity fields and
 * the listeners, and may run only once.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.RichContentEditBox;

public class ThreadPostActivity_ViewBinding implements Unbinder {
  private ThreadPostActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; addContent, at and
   * navi_back have no activity field.
   */
  private View faceView;

  private View addContentView;

  private View atView;

  private View naviBackView;

  @UiThread
  public ThreadPostActivity_ViewBinding(ThreadPostActivity target) {
    // Uses the window's decor view as root, so it only works after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreadPostActivity_ViewBinding(final ThreadPostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.sortBox = Utils.findRequiredViewAsType(source, R.id.sort_box, "field 'sortBox'", LinearLayout.class);
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", LayoutChangeLayout.class);
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.blankV = Utils.findRequiredView(source, R.id.blank, "field 'blankV'");
    target.classifyV = Utils.findRequiredViewAsType(source, R.id.classify, "field 'classifyV'", LinearLayout.class);
    target.postLayoutV = Utils.findRequiredViewAsType(source, R.id.post_layout, "field 'postLayoutV'", LinearLayout.class);
    View view;
    // face is both stored in the faceV field and wired to onFace, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.face, "field 'faceV' and method 'onFace'");
    target.faceV = view;
    faceView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run onFace twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace(p0);
      }
    });
    target.classifySortLineV = Utils.findRequiredView(source, R.id.classify_sort_line, "field 'classifySortLineV'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_item, "field 'scrollView'", ScrollView.class);
    target.titleBlankV = Utils.findRequiredView(source, R.id.title_blank, "field 'titleBlankV'");
    target.toolIconAddV = Utils.findRequiredView(source, R.id.tool_icon_add, "field 'toolIconAddV'");
    target.arrowV = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrowV'", ImageView.class);
    target.showToastV = Utils.findRequiredViewAsType(source, R.id.show_toast, "field 'showToastV'", TextView.class);
    target.classifySortBoxV = Utils.findRequiredViewAsType(source, R.id.classify_sort_box, "field 'classifySortBoxV'", ViewGroup.class);
    target.richContentBox = Utils.findRequiredViewAsType(source, R.id.rich_content_box, "field 'richContentBox'", RichContentEditBox.class);
    // addContent is found only to attach its click handler, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.addContent, "method 'addRichContent'");
    addContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRichContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.at, "method 'onAt'");
    atView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAt();
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackClick'");
    naviBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackClick();
      }
    });

    // Colours are resolved from the root's context and stored as ints on the activity, so later
    // changes to the colour resources are not seen.
    Context context = source.getContext();
    target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadPostActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortBox = null;
    target.commentBar = null;
    target.facelayout = null;
    target.titleV = null;
    target.blankV = null;
    target.classifyV = null;
    target.postLayoutV = null;
    target.faceV = null;
    target.classifySortLineV = null;
    target.scrollView = null;
    target.titleBlankV = null;
    target.toolIconAddV = null;
    target.arrowV = null;
    target.showToastV = null;
    target.classifySortBoxV = null;
    target.richContentBox = null;

    // Clearing listeners drops the anonymous listeners' references to the activity before the
    // views themselves are released.
    faceView.setOnClickListener(null);
    faceView = null;
    addContentView.setOnClickListener(null);
    addContentView = null;
    atView.setOnClickListener(null);
    atView = null;
    naviBackView.setOnClickListener(null);
    naviBackView = null;
  }
}
