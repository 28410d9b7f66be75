/*
 * Binds CreateGroupActivity's views and handlers through ButterKnife. The constructor looks up
 * each required view in the source tree, assigns it to the activity's fields, and attaches
 * debounced click listeners and text watchers that forward to the activity's methods. It keeps its
 * own references to the views that got listeners so unbind() can detach them later. unbind()
 * clears the activity's fields and those listeners, and a second call throws.
 */
package net.duohuo.magappx.chat.activity.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private CreateGroupActivity target;

  private View picUploadView;

  private View groupNameView;

  private TextWatcher groupNameWatcher;

  private View introduceView;

  private TextWatcher introduceWatcher;

  private View joinView;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the current
    // content view, or findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pic_upload_pick_pic, "field 'pickV' and method 'picUploadClick'");
    target.pickV = Utils.castView(view, R.id.pic_upload_pick_pic, "field 'pickV'", ImageView.class);
    picUploadView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls picUploadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picUploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_group_name, "field 'etGroupNameV' and method 'etGroupNameTextChange'");
    target.etGroupNameV = Utils.castView(view, R.id.et_group_name, "field 'etGroupNameV'", EditText.class);
    groupNameView = view;
    // Only onTextChanged forwards, passing the whole current text; the other two callbacks are
    // empty.
    groupNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.etGroupNameTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(groupNameWatcher);
    view = Utils.findRequiredView(source, R.id.et_introduce, "field 'etIntroduceV' and method 'etGroupIntroduceTextChange'");
    target.etIntroduceV = Utils.castView(view, R.id.et_introduce, "field 'etIntroduceV'", EditText.class);
    introduceView = view;
    introduceWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.etGroupIntroduceTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(introduceWatcher);
    target.tvGroupNameNumberV = Utils.findRequiredViewAsType(source, R.id.tv_group_name_number, "field 'tvGroupNameNumberV'", TextView.class);
    target.tvGroupIntroduceNumberV = Utils.findRequiredViewAsType(source, R.id.tv_introduce_number, "field 'tvGroupIntroduceNumberV'", TextView.class);
    target.tipsV = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsV'", TextView.class);
    // The join view has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.join, "method 'sendClick'");
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the activity again.
    this.target = null;

    target.pickV = null;
    target.etGroupNameV = null;
    target.etIntroduceV = null;
    target.tvGroupNameNumberV = null;
    target.tvGroupIntroduceNumberV = null;
    target.tipsV = null;

    // Listeners are removed through the saved view references, since the activity fields were just
    // set to null.
    picUploadView.setOnClickListener(null);
    picUploadView = null;
    ((TextView) groupNameView).removeTextChangedListener(groupNameWatcher);
    groupNameWatcher = null;
    groupNameView = null;
    ((TextView) introduceView).removeTextChangedListener(introduceWatcher);
    introduceWatcher = null;
    introduceView = null;
    joinView.setOnClickListener(null);
    joinView = null;
  }
}
