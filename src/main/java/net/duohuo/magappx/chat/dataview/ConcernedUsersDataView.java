/*
 * Renders one contact of the contacts list and opens a chat with it when tapped. A section heading
 * shows only on an entry flagged as the first official account or the first friend, and
 * CommunicationFragment.buildList sets those flags. The friend heading adds the adapter value
 * "friend_count" when one has been set.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.chat.bean.ConcernedUsers;
import net.duohuo.magappx.openimui.chat.ChatView;

/**
 * A contact (official account or friend) of the contacts list; the first of each kind heads its section.
 * A tap opens the chat with the contact.
 */
public class ConcernedUsersDataView extends DataView<ConcernedUsers> {

    @BindView(R.id.cu_section)
    TextView sectionV;
    @BindView(R.id.cu_head)
    FrescoImageView headV;
    @BindView(R.id.cu_name)
    TextView nameV;

    public ConcernedUsersDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_contact, null));
    }

    @Override
    public void bindView(ConcernedUsers user) {
        if (user.isOfficialTop()) {
            sectionV.setVisibility(View.VISIBLE);
            sectionV.setText("官方账号");
        } else if (user.isUserTop()) {
            // CommunicationFragment puts "friend_count" on the adapter after page 1 loads. Until
            // then get returns null and the heading shows without a count. A count of 12 appends
            // "(12)".
            Object count = get("friend_count");
            sectionV.setVisibility(View.VISIBLE);
            sectionV.setText(count == null ? "我的好友" : "我的好友(" + count + ")");
        } else {
            // Every branch sets the heading's visibility, so an entry never keeps the heading
            // state of data bound to this view before.
            sectionV.setVisibility(View.GONE);
        }
        headV.loadView(user.getHead(), R.drawable.default_avatar, true);
        nameV.setText(user.getName());
    }

    @OnClick(R.id.cu_item)
    void onItemClick() {
        Intent intent = new Intent(context, ChatView.class);
        // ChatView receives the contact's id with MagappChatCore.user_prefix in front, together
        // with the contact's name.
        intent.putExtra("id", MagappChatCore.user_prefix + getData().getId());
        intent.putExtra("name", getData().getName());
        context.startActivity(intent);
    }
}
