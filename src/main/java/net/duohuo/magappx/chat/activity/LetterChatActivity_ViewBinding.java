/*
 * Binds LetterChatActivity's list, input and send button fields to views found under a root view,
 * and routes the send button's clicks to the activity's onClick. unbind reverses this once: it
 * nulls the fields and the stored click view's listener, and a second call throws.
 */
package net.duohuo.magappx.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class LetterChatActivity_ViewBinding implements Unbinder {
  private LetterChatActivity target;

  private View view2131231087;

  @UiThread
  public LetterChatActivity_ViewBinding(LetterChatActivity target) {
    // With no root given, views are looked up under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterChatActivity_ViewBinding(final LetterChatActivity target, View source) {
    this.target = target;

    View view;
    target.mailChatLv = Utils.findRequiredViewAsType(source, R.id.mail_chat_lv, "field 'mailChatLv'", MagListView.class);
    target.mailChatEt = Utils.findRequiredViewAsType(source, R.id.mail_chat_et, "field 'mailChatEt'", EditText.class);
    // The same view object fills the chatBottomSend field and carries the click listener, and it
    // is kept so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.chat_bottom_send, "field 'chatBottomSend' and method 'onClick'");
    target.chatBottomSend = Utils.castView(view, R.id.chat_bottom_send, "field 'chatBottomSend'", TextView.class);
    view2131231087 = view;
    // DebouncingOnClickListener drops clicks that arrive right after a handled one, so a quick
    // double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterChatActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mailChatLv = null;
    target.mailChatEt = null;
    target.chatBottomSend = null;

    view2131231087.setOnClickListener(null);
    view2131231087 = null;
  }
}
