/*
 * Shows a full-screen, focusable popup with a translucent backdrop and three menu rows. Every
 * click, including one on the backdrop, dismisses it first. The create-group row then asks the
 * server for the user's joined groups and opens the create screen with the returned create_max and
 * groups_count. The other two rows open user search and the chat room list.
 */
package net.duohuo.magappx.chat.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;

/**
 * The message tab's "+" menu: create a group (when the site lets users; the joined groups' answer tells how
 * many the user may create and has created), find people, the chat rooms.
 */
public class ChatPopupView extends PopupWindow implements View.OnClickListener {

    private final Activity activity;
    private final View setupLayout;

    public ChatPopupView(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.cu_chat_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        View root = getContentView();
        setupLayout = root.findViewById(R.id.cu_popup_setup);
        setupLayout.setOnClickListener(this);
        root.findViewById(R.id.cu_popup_search).setOnClickListener(this);
        root.findViewById(R.id.cu_popup_room).setOnClickListener(this);
        // A backdrop click matches no row id, so it only dismisses.
        root.setOnClickListener(this);
    }

    /** Shows or hides the "create group" item. */
    public void setSetupLayoutVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the row takes no space when hidden.
        setupLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the request means the popup is already gone while the group list
        // loads.
        dismiss();
        int id = v.getId();
        if (id == R.id.cu_popup_setup) {
            Net.url("http://app.example/mag/easemob/ChatGroups/listJoinedChatGroupsv2").get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    // On a failed answer nothing opens.
                    if (result.success()) {
                        UrlSchemeProxy.groupChatCreate(activity).createMax(result.get("create_max")).groupsCount(result.get("groups_count")).go();
                    }
                }
            });
        } else if (id == R.id.cu_popup_search) {
            UrlSchemeProxy.usersearch(activity).go();
        } else if (id == R.id.cu_popup_room) {
            UrlSchemeProxy.chatRoomlist(activity).go();
        }
    }
}
