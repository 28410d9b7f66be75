/*
 * Binds FriendIndexActivity's list, pairing panel, action buttons and menu view from a root view.
 * It wires eight views to the activity's click handlers through debouncing listeners. Each
 * clickable view is kept in its own private field, so unbind() can detach the listener from that
 * same view after nulling the activity's fields. The pair_send_msg and ontinue_pair views have
 * handlers but no activity field, so they are held only by this binding.
 */
package net.duohuo.magappx.membermakefriends;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.ScrollListView;

public class FriendIndexActivity_ViewBinding implements Unbinder {
    private FriendIndexActivity target;

    /**
     * One field per clickable view, in the order they are bound below; each is cleared in
     * unbind().
     */
    private View view2131231017;
    private View view2131232276;
    private View view2131232116;
    private View view2131232271;
    private View view2131232275;
    private View view2131230969;
    private View view2131231313;
    private View view2131231661;

    @UiThread
    public FriendIndexActivity_ViewBinding(FriendIndexActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendIndexActivity_ViewBinding(final FriendIndexActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the listview id is missing or the view is not a ScrollListView.
        target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", ScrollListView.class);
        // pair_box is both stored in pairBoxV and wired to onPairBoxClick.
        view = Utils.findRequiredView(source, R.id.pair_box, "field 'pairBoxV' and method 'onPairBoxClick'");
        target.pairBoxV = view;
        view2131231017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPairBoxClick();
            }
        });
        // Picture and text box of the pairing panel are fields only, with no handlers.
        target.pairPicV = Utils.findRequiredViewAsType(source, R.id.pair_pic, "field 'pairPicV'", FrescoImageView.class);
        target.pairEditTextV = Utils.findRequiredViewAsType(source, R.id.pair_edit_text, "field 'pairEditTextV'", EditText.class);
        view = Utils.findRequiredView(source, R.id.gift, "field 'giftV' and method 'giftClick'");
        target.giftV = view;
        view2131232276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.giftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat, "field 'chatV' and method 'toChat'");
        target.chatV = view;
        view2131232116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // toChat is the only handler here that receives the clicked view.
                target.toChat(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.like, "field 'likeV' and method 'like'");
        // likeV is cast to ImageView while the other action fields stay plain View; castView
        // throws if the view has another type.
        target.likeV = Utils.castView(view, R.id.like, "field 'likeV'", ImageView.class);
        view2131232271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.like();
            }
        });
        view = Utils.findRequiredView(source, R.id.superlike, "field 'superlikeV' and method 'superlike'");
        target.superlikeV = view;
        view2131232275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.superlike();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_info, "field 'editInfoV' and method 'editInfoClick'");
        target.editInfoV = view;
        view2131230969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editInfoClick();
            }
        });
        // menuViewV is bound as a field with no click handler.
        target.menuViewV = Utils.findRequiredView(source, R.id.menu_view, "field 'menuViewV'");
        // This view has a handler but no activity field, so only view2131231313 keeps it for
        // unbind.
        view = Utils.findRequiredView(source, R.id.pair_send_msg, "method 'pairSendMsgClick'");
        view2131231313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pairSendMsgClick();
            }
        });
        // The id is used as spelled, ontinue_pair, and its clicks go to onContinuePair.
        view = Utils.findRequiredView(source, R.id.ontinue_pair, "method 'onContinuePair'");
        view2131231661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinuePair();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendIndexActivity target = this.target;
        // The target is cleared on the first unbind, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled first; the listeners are detached afterwards
        // through this binding's own references.
        target.listV = null;
        target.pairBoxV = null;
        target.pairPicV = null;
        target.pairEditTextV = null;
        target.giftV = null;
        target.chatV = null;
        target.likeV = null;
        target.superlikeV = null;
        target.editInfoV = null;
        target.menuViewV = null;

        // For each stored view the listener is removed before the reference is dropped; otherwise
        // the view would still call into the activity.
        view2131231017.setOnClickListener(null);
        view2131231017 = null;
        view2131232276.setOnClickListener(null);
        view2131232276 = null;
        view2131232116.setOnClickListener(null);
        view2131232116 = null;
        view2131232271.setOnClickListener(null);
        view2131232271 = null;
        view2131232275.setOnClickListener(null);
        view2131232275 = null;
        view2131230969.setOnClickListener(null);
        view2131230969 = null;
        view2131231313.setOnClickListener(null);
        view2131231313 = null;
        view2131231661.setOnClickListener(null);
        view2131231661 = null;

    }
}
