/*
 * Binds the title, the "all subjects" button and two subject boxes of RecommendSubjectDataView to
 * views in a source view, along with five two-element view arrays. The constructor binds the
 * single fields, wires debouncing click listeners that forward to the target's click methods, then
 * builds the arrays from the numbered view pairs. The box1 and box2 views serve as both click
 * targets and entries in boxVs. unbind clears every target field, detaches the three listeners and
 * can run only once.
 */
package net.duohuo.magappx.common.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class RecommendSubjectDataView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to reject a second call.
   */
  private RecommendSubjectDataView target;

  /**
   * The binding's own copies of the three clicked views, kept so unbind can detach their
   * listeners.
   */
  private View allSubjectView;

  private View box1View;

  private View box2View;

  @UiThread
  public RecommendSubjectDataView_ViewBinding(final RecommendSubjectDataView target, View source) {
    this.target = target;

    View view;
    target.subjectTitleV = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'subjectTitleV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_subject, "field 'llAllSubjectV' and method 'allSubjectClick'");
    target.llAllSubjectV = Utils.castView(view, R.id.all_subject, "field 'llAllSubjectV'", LinearLayout.class);
    allSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allSubjectClick();
      }
    });
    // box1 gets only a click method here; it reaches a field through boxVs below, so the same view
    // is looked up twice.
    view = Utils.findRequiredView(source, R.id.box1, "method 'clickBox1'");
    box1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBox1();
      }
    });
    view = Utils.findRequiredView(source, R.id.box2, "method 'clickBox2'");
    box2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBox2();
      }
    });
    // Each array holds the "1" view at index 0 and the "2" view at index 1; findRequiredViewAsType
    // throws when a view is missing, so both entries are present when this line completes.
    target.picVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.pic1, "field 'picVs'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.pic2, "field 'picVs'", FrescoImageView.class));
    target.picLeftVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.pic1_left, "field 'picLeftVs'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.pic2_left, "field 'picLeftVs'", FrescoImageView.class));
    target.boxVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.box1, "field 'boxVs'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.box2, "field 'boxVs'", LinearLayout.class));
    target.titleVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.title1, "field 'titleVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.title2, "field 'titleVs'", TextView.class));
    target.fromVs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.time1, "field 'fromVs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.time2, "field 'fromVs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendSubjectDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectTitleV = null;
    target.llAllSubjectV = null;
    target.picVs = null;
    target.picLeftVs = null;
    target.boxVs = null;
    target.titleVs = null;
    target.fromVs = null;

    // Listeners are detached through these copies because box1 and box2 have no single target
    // field, and the array fields were already cleared.
    allSubjectView.setOnClickListener(null);
    allSubjectView = null;
    box1View.setOnClickListener(null);
    box1View = null;
    box2View.setOnClickListener(null);
    box2View = null;
  }
}
