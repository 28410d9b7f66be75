/*
 * Binds a ChatTestActivity to its layout with ButterKnife. The constructor assigns three EditText
 * fields on the activity, then finds eight clickable views and gives each a debouncing listener
 * that calls one of the activity's handler methods. Each clicked view is kept in a field so that
 * unbind can detach its listener. Binding needs the layout already in place, and unbind may run
 * only once.
 */
package net.duohuo.magappx.chat.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ChatTestActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views and clicks; unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private ChatTestActivity target;

  /**
   * Each of these view fields holds one clicked view, kept only so unbind can remove its listener.
   */
  private View view2131232065;

  private View view2131232072;

  private View view2131231475;

  private View view2131231476;

  private View view2131231362;

  private View view2131231302;

  private View view2131232617;

  private View view2131232800;

  @UiThread
  public ChatTestActivity_ViewBinding(ChatTestActivity target) {
    // Searches the whole window's decor view, so every id is looked up across the activity's full
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatTestActivity_ViewBinding(final ChatTestActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field in the message, if the id is absent or the view is not an EditText.
    target.useridV = Utils.findRequiredViewAsType(source, R.id.userid, "field 'useridV'", EditText.class);
    target.tokenV = Utils.findRequiredViewAsType(source, R.id.token, "field 'tokenV'", EditText.class);
    target.touseridV = Utils.findRequiredViewAsType(source, R.id.touserid, "field 'touseridV'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "method 'onLogin'");
    view2131232065 = view;
    // The debouncing listener drops a click that arrives right after one already handled, so fast
    // double taps call onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onSend'");
    view2131232800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginout, "method 'onLogout'");
    view2131232072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.extablish, "method 'onExtablish'");
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtablish();
      }
    });
    view = Utils.findRequiredView(source, R.id.extablish_group, "method 'extablishGroup'");
    view2131231476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.extablishGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all_conversation, "method 'OnDeleteAllConversation'");
    view2131231362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDeleteAllConversation();
      }
    });
    view = Utils.findRequiredView(source, R.id.conversation_list, "method 'toConversationList'");
    view2131231302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toConversationList();
      }
    });
    view = Utils.findRequiredView(source, R.id.reconnect, "method 'onReconnect'");
    view2131232617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReconnect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatTestActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding the text inputs after unbinding.
    target.useridV = null;
    target.tokenV = null;
    target.touseridV = null;

    // Each anonymous listener captures target, so removing it cuts the view's reference back to
    // the activity.
    view2131232065.setOnClickListener(null);
    view2131232065 = null;
    view2131232800.setOnClickListener(null);
    view2131232800 = null;
    view2131232072.setOnClickListener(null);
    view2131232072 = null;
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    view2131231476.setOnClickListener(null);
    view2131231476 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131231302.setOnClickListener(null);
    view2131231302 = null;
    view2131232617.setOnClickListener(null);
    view2131232617 = null;
  }
}
