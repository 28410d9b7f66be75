/*
 * Binds the community assistant screen's views, click handlers and resource values onto its
 * activity, and later releases them. The constructor looks up each required view under the source
 * view and stores it in a field of the target activity. Five views get debounced click listeners
 * and the grid gets an item listener, each calling back into the activity; two colors and one
 * string are then read from resources. The six views with listeners are also kept in this object's
 * own fields so unbind can detach them. unbind can succeed only once: it nulls the activity's view
 * fields and listeners, and a second call throws.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.view.CustomMenuView;
import net.duohuo.magappx.common.view.FaceLayout;

public class CommunityAssistantActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; a null value marks the bindings as already cleared.
   */
  private CommunityAssistantActivity target;

  private View view2131231631;

  private View view2131232064;

  private View view2131231634;

  private View view2131231545;

  private View view2131231715;

  private View view2131231633;

  @UiThread
  public CommunityAssistantActivity_ViewBinding(CommunityAssistantActivity target) {
    // Searches the window's decor view, so every bound view must sit somewhere in the activity's
    // window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityAssistantActivity_ViewBinding(final CommunityAssistantActivity target,
      View source) {
    this.target = target;

    View view;
    // These lookups are required: a missing id or a view of the wrong type fails the bind instead
    // of leaving a null field, and the quoted text names the field in that failure message.
    target.chatMainRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_main_recyclerView, "field 'chatMainRecyclerView'", RecyclerView.class);
    target.chatMainRefresh = Utils.findRequiredViewAsType(source, R.id.chat_main_refresh, "field 'chatMainRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.chat_ll_bottom, "field 'chatLLBottomV' and method 'bottomLayoutClick'");
    target.chatLLBottomV = view;
    // Kept here so unbind can still reach the view after the activity's field has been nulled.
    view2131231631 = view;
    // The debouncing listener collapses rapid repeated taps, so bottomLayoutClick runs once per
    // burst rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomLayoutClick(v);
      }
    });
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    target.mailChatEt = Utils.findRequiredViewAsType(source, R.id.mail_chat_et, "field 'mailChatEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_bottom_send, "field 'chatBottomSend' and method 'onSendClick'");
    target.chatBottomSend = Utils.castView(view, R.id.chat_bottom_send, "field 'chatBottomSend'", TextView.class);
    view2131232064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_more, "field 'chatMoreV' and method 'onChatMoreClick'");
    target.chatMoreV = Utils.castView(view, R.id.chat_more, "field 'chatMoreV'", ImageView.class);
    view2131231634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatMoreClick();
      }
    });
    // This view and the bottom bar share bottomLayoutClick, and the handler receives whichever
    // view was tapped.
    view = Utils.findRequiredView(source, R.id.bottom_menu_layout, "field 'bottomMenuLayoutV' and method 'bottomLayoutClick'");
    target.bottomMenuLayoutV = view;
    view2131231545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomLayoutClick(v);
      }
    });
    // Plain View lookups with no cast, so any view type under these ids is accepted.
    target.leftkeyboardV = Utils.findRequiredView(source, R.id.leftkeyboard, "field 'leftkeyboardV'");
    target.leftlistV = Utils.findRequiredView(source, R.id.leftlist, "field 'leftlistV'");
    target.customlayoutV = Utils.findRequiredViewAsType(source, R.id.customlayout, "field 'customlayoutV'", CustomMenuView.class);
    target.gvLl = Utils.findRequiredView(source, R.id.gv_ll, "field 'gvLl'");
    // The grid takes an item listener rather than a click listener; only the position is
    // forwarded, and the parent, item view and id are dropped.
    view = Utils.findRequiredView(source, R.id.menu_gv, "field 'menuGv' and method 'onItemClick'");
    target.menuGv = Utils.castView(view, R.id.menu_gv, "field 'menuGv'", GridView.class);
    view2131231715 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_face, "field 'chatFaceV' and method 'onFaceClick'");
    target.chatFaceV = Utils.castView(view, R.id.chat_face, "field 'chatFaceV'", ImageView.class);
    view2131231633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFaceClick();
      }
    });

    // Resource values are read after all views are bound; they are plain values on the activity,
    // and unbind does not reset them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.grey_bg = ContextCompat.getColor(context, R.color.grey_bg);
    target.grey_light_deep = ContextCompat.getColor(context, R.color.grey_light_deep);
    target.navigatorbgStr = res.getString(R.string.navigator_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityAssistantActivity target = this.target;
    // Because target is cleared right after this check, any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; grey_bg, grey_light_deep and navigatorbgStr stay set on the
    // activity.
    target.chatMainRecyclerView = null;
    target.chatMainRefresh = null;
    target.chatLLBottomV = null;
    target.facelayout = null;
    target.mailChatEt = null;
    target.chatBottomSend = null;
    target.chatMoreV = null;
    target.bottomMenuLayoutV = null;
    target.leftkeyboardV = null;
    target.leftlistV = null;
    target.customlayoutV = null;
    target.gvLl = null;
    target.menuGv = null;
    target.chatFaceV = null;

    // Listeners are removed through this object's own references, since the activity's fields were
    // just cleared; this releases the anonymous listeners that hold the activity.
    view2131231631.setOnClickListener(null);
    view2131231631 = null;
    view2131232064.setOnClickListener(null);
    view2131232064 = null;
    view2131231634.setOnClickListener(null);
    view2131231634 = null;
    view2131231545.setOnClickListener(null);
    view2131231545 = null;
    ((AdapterView<?>) view2131231715).setOnItemClickListener(null);
    view2131231715 = null;
    view2131231633.setOnClickListener(null);
    view2131231633 = null;
  }
}
