/*
 * Wires the grid block's views into VideoGridDataView: the title, four parallel arrays of cover,
 * title, duration and box views, and six clickable views that forward to the cover, left, right
 * and album handlers. In each array the index order is cover, left, right, which matches the
 * positions 0, 1 and 2 that the click handlers pass on. unbind() clears every field and listener
 * and may run only once.
 */
package net.duohuo.magappx.video.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class VideoGridDataView_ViewBinding implements Unbinder {
  private VideoGridDataView target;

  /**
   * The clickable views are kept here only so unbind() can remove their listeners. The target
   * never sees these fields.
   */
  private View picCoverV;

  private View picSmallLeftV;

  private View picLeftTitleV;

  private View picSmallRightV;

  private View picRightTitleV;

  private View albumV;

  @UiThread
  public VideoGridDataView_ViewBinding(final VideoGridDataView target, View source) {
    this.target = target;

    View view;
    target.titleV = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleV'", TextView.class);
    // Each click handler is a DebouncingOnClickListener, so rapid repeat taps are dropped rather
    // than opening a screen twice.
    view = Utils.findRequiredView(source, R.id.pic_cover, "method 'picCoverClick'");
    picCoverV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picCoverClick();
      }
    });
    // The left image and left title share picLeftClick(), and the right pair below share
    // picRightClick(), so both parts of a tile lead to the same video.
    view = Utils.findRequiredView(source, R.id.pic_small_left, "method 'picLeftClick'");
    picSmallLeftV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_left_title, "method 'picLeftClick'");
    picLeftTitleV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_small_right, "method 'picRightClick'");
    picSmallRightV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_right_title, "method 'picRightClick'");
    picRightTitleV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picRightClick();
      }
    });
    // The album view calls albumClick(), which opens the block's own link rather than a single
    // video.
    view = Utils.findRequiredView(source, R.id.album, "method 'albumClick'");
    albumV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.albumClick();
      }
    });
    // Every lookup here is required and throws when the view is missing, so arrayFilteringNull
    // never has a null to drop. Each array therefore holds exactly three entries, which
    // VideoGridDataView indexes as 0 to 2 without checks. The three image views are the same
    // objects that got listeners above.
    target.picCoverVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pic_cover, "field 'picCoverVs'", FrescoImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pic_small_left, "field 'picCoverVs'", FrescoImageView.class),
        Utils.findRequiredViewAsType(source, R.id.pic_small_right, "field 'picCoverVs'", FrescoImageView.class));
    target.titleVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pic_cover_title, "field 'titleVs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pic_left_title, "field 'titleVs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pic_right_title, "field 'titleVs'", TextView.class));
    target.durationVs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pic_cover_duration, "field 'durationVs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pic_left_duration, "field 'durationVs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pic_right_duration, "field 'durationVs'", TextView.class));
    // boxVs is declared as View[] and only has its visibility changed, so untyped lookups are
    // enough.
    target.boxVs = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.cover_box, "field 'boxVs'"),
        Utils.findRequiredView(source, R.id.pic_left_box, "field 'boxVs'"),
        Utils.findRequiredView(source, R.id.pic_right_box, "field 'boxVs'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGridDataView target = this.target;
    // A second unbind() throws here, before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleV = null;
    target.picCoverVs = null;
    target.titleVs = null;
    target.durationVs = null;
    target.boxVs = null;

    // Clearing each listener releases the anonymous handlers, which hold a reference to target.
    picCoverV.setOnClickListener(null);
    picCoverV = null;
    picSmallLeftV.setOnClickListener(null);
    picSmallLeftV = null;
    picLeftTitleV.setOnClickListener(null);
    picLeftTitleV = null;
    picSmallRightV.setOnClickListener(null);
    picSmallRightV = null;
    picRightTitleV.setOnClickListener(null);
    picRightTitleV = null;
    albumV.setOnClickListener(null);
    albumV = null;
  }
}
