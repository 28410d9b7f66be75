/*
 * Shows a paged list of chat rooms that DataPageAdapter loads from the server, with each room
 * drawn by ChatRoomDataView. The adapter requests its first page before it is attached, and an
 * empty-state view inflated from a ViewStub appears when no rooms come back.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ChatRoomBean;
import net.duohuo.magappx.chat.dataview.ChatRoomDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 聊天室列表: the site's group chats; a joined one opens its chat, another its home page.
 */
@SchemeName("chatRoomlist")
public class ChatRoomListActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("聊天室");
        // The adapter pages through the list address and parses each item into ChatRoomBean.
        DataPageAdapter adapter = new DataPageAdapter(this, "http://app.example/mag/easemob/ChatGroups/listChatRoom",
                ChatRoomBean.class, ChatRoomDataView.class);
        // Starts loading the first page; further pages are requested by the adapter itself.
        adapter.next();
        listView.setAdapter(adapter);
        View empty = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ((ImageView) empty.findViewById(R.id.list_empty_image)).setImageResource(R.drawable.exception_no_content);
        ((TextView) empty.findViewById(R.id.list_empty_text)).setText("暂无聊天室");
        listView.setEmptyView(empty);
    }
}
