/*
 * Connects ServiceChatActivity's list, input box, bottom bar, face panel and three buttons to the
 * activity with Butter Knife. The constructor finds each required view by id and assigns it to the
 * activity's field. For the face, send and more buttons, it also attaches a debouncing click
 * listener that calls onFaceClick, onSendClick or onChatMoreClick. Those three views are held
 * privately so unbind can detach their listeners after nulling all seven activity fields; a second
 * unbind throws.
 */
package net.duohuo.magappx.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.MagListView;

public class ServiceChatActivity_ViewBinding implements Unbinder {
  private ServiceChatActivity target;

  /**
   * Held apart from target.chatFace because unbind nulls the activity field first and still needs
   * this reference to remove the listener.
   */
  private View chatFaceClickView;

  private View chatSendClickView;

  private View chatMoreClickView;

  /**
   * Searches the activity's decor view, so the layout must be set before binding.
   */
  @UiThread
  public ServiceChatActivity_ViewBinding(ServiceChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceChatActivity_ViewBinding(final ServiceChatActivity target, View source) {
    this.target = target;

    View view;
    target.mailChatLv = Utils.findRequiredViewAsType(source, R.id.mail_chat_lv, "field 'mailChatLv'", MagListView.class);
    target.mailChatEt = Utils.findRequiredViewAsType(source, R.id.mail_chat_et, "field 'mailChatEt'", EditText.class);
    target.chatLlBottom = Utils.findRequiredViewAsType(source, R.id.chat_ll_bottom, "field 'chatLlBottom'", LinearLayout.class);
    // The same view serves as both the chatFace field and the click source, and castView fails if
    // it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.chat_face, "field 'chatFace' and method 'onFaceClick'");
    target.chatFace = Utils.castView(view, R.id.chat_face, "field 'chatFace'", ImageView.class);
    chatFaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_bottom_send, "field 'chatBottomSend' and method 'onSendClick'");
    target.chatBottomSend = Utils.castView(view, R.id.chat_bottom_send, "field 'chatBottomSend'", TextView.class);
    chatSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_more, "field 'chatMoreV' and method 'onChatMoreClick'");
    target.chatMoreV = Utils.castView(view, R.id.chat_more, "field 'chatMoreV'", ImageView.class);
    chatMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatMoreClick();
      }
    });
    // facelayout gets no listener, so unbind only nulls its field.
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceChatActivity target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mailChatLv = null;
    target.mailChatEt = null;
    target.chatLlBottom = null;
    target.chatFace = null;
    target.chatBottomSend = null;
    target.chatMoreV = null;
    target.facelayout = null;

    chatFaceClickView.setOnClickListener(null);
    chatFaceClickView = null;
    chatSendClickView.setOnClickListener(null);
    chatSendClickView = null;
    chatMoreClickView.setOnClickListener(null);
    chatMoreClickView = null;
  }
}
