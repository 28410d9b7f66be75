/*
 * Shows a paged list of group members from the group-members endpoint, with a search box added as
 * the list header. The groupId and longGroupId extras go into the adapter before the first load,
 * so every page request carries them. Typing only stores the keywords parameter, and the list
 * reloads on the keyboard search action or as soon as the box is emptied.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.chat.dataview.ChatGroupMemberDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

public class AddGroupManagerActivity extends MagBaseActivity {
    @Extra
    String groupId;
    @Extra
    String longGroupId;
    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;
    EditText searchV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_manager);
        setTitle("添加管理员");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_add_manager_search, null);
        searchV = view.findViewById(R.id.short_search_edit);
        searchV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text just updates the keyword and waits for the search action.
                // Clearing the box drops the keyword and reloads right away, so the full list
                // comes back without pressing search.
                if (searchV.getText().toString().length() > 0) {
                    adapter.param("keywords", searchV.getText().toString());
                } else {
                    //清空关键字
                    adapter.param("keywords", null);
                    adapter.refresh();
                }
            }
        });
        searchV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.refresh();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the refresh.
                return false;
            }
        });
        listV.addHeader(view);
        adapter = new DataPageAdapter(getActivity(),
                "http://app.sample.example/mag/easemob/ChatGroups/pageChatGroupUserv2",
                GroupMemberBean.class, ChatGroupMemberDataView.class);
        // Both group parameters are set before next(), so the first request already carries them.
        adapter.set("group_id", groupId);
        adapter.param("groupid", longGroupId);
        // Starts the first load; a keyword typed later only takes effect on the next refresh.
        adapter.next();
        listV.setAdapter(adapter);
    }
}
