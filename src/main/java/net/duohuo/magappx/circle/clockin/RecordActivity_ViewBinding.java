/*
 * Binds RecordActivity's views and click handlers in ButterKnife style, and releases them again.
 * The constructor looks up six required views into the activity's fields. It also wires four
 * clickable views to the activity's onClick, locationClick and onFace methods through debouncing
 * listeners. Those clickable views are kept in fields so unbind can detach them later. unbind must
 * run once after binding: it drops the target first, then clears the fields and the listeners, so
 * the activity no longer holds these views.
 */
package net.duohuo.magappx.circle.clockin;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.PicUploadLine;
import net.duohuo.magappx.common.view.VideoUploadView;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  private View cancelView;

  private View actionView;

  private View locationView;

  private View faceView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // The one-argument form searches the window's whole decor view, so the activity's content must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in its message. The content id comes from the core R class, while the other ids come from
    // the app's R class.
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", EditText.class);
    target.picUploadLayoutV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.picuploadlayout, "field 'picUploadLayoutV'", PicUploadLine.class);
    target.videoThumbnailV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.video_thumbnail, "field 'videoThumbnailV'", VideoUploadView.class);
    target.videoLayoutV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.video_layout, "field 'videoLayoutV'", RelativeLayout.class);
    target.locPlaceV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.locplace, "field 'locPlaceV'", TextView.class);
    target.facelayout = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    // Cancel and action both route to the same onClick, which receives the tapped view as its
    // argument.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // released, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.tv_action, "method 'onClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.location, "method 'locationClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.locationClick();
      }
    });
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.face, "method 'onFace'");
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFace(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentV = null;
    target.picUploadLayoutV = null;
    target.videoThumbnailV = null;
    target.videoLayoutV = null;
    target.locPlaceV = null;
    target.facelayout = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the click closures.
    cancelView.setOnClickListener(null);
    cancelView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    faceView.setOnClickListener(null);
    faceView = null;
  }
}
