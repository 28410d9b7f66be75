/*
 * Connects a forum list item's views to a ForumItemDataView. The constructor looks up each view in
 * the source layout, assigns the typed ones to the target's fields, and routes every tappable view
 * to the target's single click method; unbind reverses all of that. The binding keeps its own
 * references to each clickable view so that unbind can remove the listeners later. The target's
 * fields alone would not cover share, comment, thumbs_up, pic_box, layout and top, which are bound
 * only for clicks. unbind may be called at most once.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ForumItemDataView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, where nulling it marks the binding as spent so that a second unbind
   * fails fast.
   */
  private ForumItemDataView target;

  /**
   * Fields of this numbered form each keep one clickable view solely so that unbind can detach its
   * listener.
   */
  private View view2131231693;

  private View view2131232436;

  private View view2131232404;

  private View view2131232406;

  private View view2131232408;

  private View view2131232825;

  private View view2131231240;

  private View view2131233046;

  private View view2131232416;

  /**
   * These play the same role as the numbered fields for the layout and top views, which have no
   * field on the target.
   */
  private View topView,layoutView;

  @UiThread
  public ForumItemDataView_ViewBinding(final ForumItemDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.head is absent, so a layout missing any of these ids fails
    // at bind time instead of later with a null field; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.head, "field 'headV' and method 'click'");
    // castView throws if the view it found is not a FrescoImageView.
    target.headV = Utils.castView(view, R.id.head, "field 'headV'", FrescoImageView.class);
    view2131231693 = view;
    // Every listener in this constructor calls the same target.click, so click has to tell the
    // sources apart by the view passed in, for example by its id. DebouncingOnClickListener drops
    // repeat taps that arrive before clicks are enabled again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the typed cast; views bound this way get no
    // listener, so the binding keeps no reference to them.
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pic_layout_single_pic, "field 'bigPicV' and method 'click'");
    target.bigPicV = Utils.castView(view, R.id.pic_layout_single_pic, "field 'bigPicV'", FrescoImageView.class);
    view2131232436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.picBoxV = Utils.findRequiredViewAsType(source, R.id.pic_layout_picboxs, "field 'picBoxV'", LinearLayout.class);
    target.imageViewV = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'imageViewV'", ImageView.class);
    target.imageView1V = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play_1, "field 'imageView1V'", ImageView.class);
    target.imageView2V = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play_2, "field 'imageView2V'", ImageView.class);
    target.imageView3V = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_play_3, "field 'imageView3V'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pic1, "field 'pic1V' and method 'click'");
    target.pic1V = Utils.castView(view, R.id.pic1, "field 'pic1V'", FrescoImageView.class);
    view2131232404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic2, "field 'pic2V' and method 'click'");
    target.pic2V = Utils.castView(view, R.id.pic2, "field 'pic2V'", FrescoImageView.class);
    view2131232406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic3, "field 'pic3V' and method 'click'");
    target.pic3V = Utils.castView(view, R.id.pic3, "field 'pic3V'", FrescoImageView.class);
    view2131232408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.clickNumberV = Utils.findRequiredViewAsType(source, R.id.click_number, "field 'clickNumberV'", TextView.class);
    target.applaudsCountV = Utils.findRequiredViewAsType(source, R.id.applauds_count, "field 'applaudsCountV'", TextView.class);
    target.zanV = Utils.findRequiredViewAsType(source, R.id.applaudicon, "field 'zanV'", ImageView.class);
    // Share, comment, thumbs_up and pic_box are looked up only to attach the click handler; the
    // target gets no reference to them.
    view = Utils.findRequiredView(source, R.id.share, "method 'click'");
    view2131232825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'click'");
    view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thumbs_up, "method 'click'");
    view2131233046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_box, "method 'click'");
    view2131232416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This result goes straight into its binding field instead of the shared local, with the same
    // listener.
    layoutView = Utils.findRequiredView(source, R.id.layout, "method 'click'");
    layoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    topView = Utils.findRequiredView(source, R.id.top, "method 'click'");
    topView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumItemDataView target = this.target;
    // A second unbind call throws here instead of failing silently on already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped first, while the cleanup below carries on through the
    // local copy.
    this.target = null;

    // After these lines the target's view fields are null, so target code that touches them after
    // unbind would throw a NullPointerException.
    target.headV = null;
    target.timeV = null;
    target.titleV = null;
    target.bigPicV = null;
    target.picBoxV = null;
    target.imageViewV = null;
    target.imageView1V = null;
    target.imageView2V = null;
    target.imageView3V = null;
    target.pic1V = null;
    target.pic2V = null;
    target.pic3V = null;
    target.clickNumberV = null;
    target.applaudsCountV = null;
    target.zanV = null;

    // Removing each listener breaks the path from the view back to the target, since every
    // anonymous listener captured target; the binding's reference to the view is then dropped as
    // well.
    view2131231693.setOnClickListener(null);
    view2131231693 = null;
    view2131232436.setOnClickListener(null);
    view2131232436 = null;
    view2131232404.setOnClickListener(null);
    view2131232404 = null;
    view2131232406.setOnClickListener(null);
    view2131232406 = null;
    view2131232408.setOnClickListener(null);
    view2131232408 = null;
    view2131232825.setOnClickListener(null);
    view2131232825 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;
    view2131233046.setOnClickListener(null);
    view2131233046 = null;
    view2131232416.setOnClickListener(null);
    view2131232416 = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
    topView.setOnClickListener(null);
    topView = null;
  }
}
