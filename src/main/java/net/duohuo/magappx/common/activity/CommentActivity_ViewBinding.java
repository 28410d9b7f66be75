/*
 * Butter Knife binding for CommentActivity: the constructor finds each required view in the source
 * view, casts it, and stores it in the target's fields. The face button's click goes to onFace
 * through a debouncing listener. unbind clears those fields and the listener, and throws if it is
 * called a second time. contentV is looked up with the core module's R id, while the other views
 * use the app's ids.
 */
package net.duohuo.magappx.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View faceView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Without an explicit source view it searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", EditText.class);
    target.picuploadlayout = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.picuploadlayout, "field 'picuploadlayout'", PicUploadLayout.class);
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.face, "field 'faceV' and method 'onFace'");
    target.faceV = Utils.castView(view, net.duohuo.magapp.R.id.face, "field 'faceV'", ImageView.class);
    faceView = view;
    // A debouncing listener ignores a second click that arrives in quick succession, so onFace is
    // not toggled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace(p0);
      }
    });
    target.facelayout = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    target.commentBar = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.comment_bar, "field 'commentBar'", LayoutChangeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentV = null;
    target.picuploadlayout = null;
    target.faceV = null;
    target.facelayout = null;
    target.commentBar = null;

    faceView.setOnClickListener(null);
    faceView = null;
  }
}
