/*
 * Shows a chat group's members under two header views: a member search box and an entry that opens
 * the group's blacklist screen. Intent extras supply the group id and role flags, which are copied
 * into fields and then into the paging adapter. The adapter loads member pages and reports each
 * load back here, so the title can show the total count. Typing only stores the keyword; the
 * keyboard search action triggers the reload, while clearing the field drops the keyword and
 * reloads the full list.
 */
package net.duohuo.magappx.openimui.group;

import android.content.Intent;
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

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.activity.group.GroupBlackListActivity;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.chat.dataview.GroupMemberDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

public class GroupListInfoActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {

    @BindView(R.id.listview)
    MagListView groupMemberLv;
    @BindView(R.id.toast)
    TextView toast;
    EditText searchV;
    String group_id;
    View blackLayout;
    private DataPageAdapter adapter;
    /**
     * Both role flags come from intent extras that default to false, and are forwarded both to the
     * adapter and to the blacklist screen.
     */
    boolean isManager;
    boolean is_master;

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        initView();
        initAdapter();
    }

    private void initView() {
        // The no-results hint stays hidden until a search returns an empty list.
        toast.setVisibility(View.GONE);
        //创建头部成员搜索的视图
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_add_manager_search, null);
        searchV = (EditText) view.findViewById(R.id.short_search_edit);
        searchV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text only updates the keywords parameter without reloading, so no
                // request is sent per keystroke. An empty field clears the keyword, shows the
                // blacklist entry again and reloads the unfiltered members.
                if (searchV.getText().toString().length() > 0) {
                    adapter.param("keywords", searchV.getText().toString());
                } else {
                    adapter.param("keywords", null);
                    blackLayout.setVisibility(View.VISIBLE);
                    adapter.refresh();
                }

            }
        });

        searchV.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search action the blacklist entry is hidden and the list reloads with the
                // stored keyword. The callback added here shows the hint when a successful load
                // returns a null or empty list, for example a name with no matching members.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    blackLayout.setVisibility(View.GONE);
                    adapter.refresh();
                    adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                        @Override
                        public void onLoadSuccess(Task task, int type) {
                            if (task.getResult().success()) {
                                if (task.getResult().getList() != null && task.getResult().getList().size() > 0) {
                                    toast.setVisibility(View.GONE);

                                } else {
                                    toast.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    });
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        groupMemberLv.addHeader(view);
        View view2 = LayoutInflater.from(this).inflate(R.layout.include_black_header, null);
        blackLayout = view2.findViewById(R.id.black_list_layout);

        view2.findViewById(R.id.black_list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same group id, role flags and id the adapter got, read from the
                // fields at click time.
                Intent intent = new Intent();
                intent.setClass(getActivity(), GroupBlackListActivity.class);
                intent.putExtra("groupId", group_id);
                intent.putExtra("isManager", isManager);
                intent.putExtra("is_master", is_master);
                intent.putExtra("id", id);
                startActivity(intent);

            }
        });
        groupMemberLv.addHeaderView(view2);

        // The title shows zero members until a successful load replaces it.
        getNavigator().setTitle("成员(0)");
        Intent intent = getIntent();
        // Extras are read after the headers are built but before onCreate calls initAdapter, so
        // the adapter receives these values.
        group_id = intent.getStringExtra("groupId");
        isManager = intent.getBooleanExtra("isManager", false);
        is_master = intent.getBooleanExtra("is_master", false);
        id = intent.getStringExtra("id");
    }

    private void initAdapter() {
        // groupid is sent as a request parameter, while the values given with set are attached to
        // the adapter itself.
        adapter = new DataPageAdapter(this, "http://app.example/mag/easemob/ChatGroups/pageChatGroupUserv2", GroupMemberBean.class, GroupMemberDataView.class);
        adapter.param("groupid", group_id);
        adapter.set("group_id", group_id);
        adapter.set("isManager", isManager);
        adapter.set("is_master", is_master);
        adapter.set("id", id);
        adapter.cache();
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        groupMemberLv.setAdapter(adapter);
    }

    @Override
    public void onLoadSuccess(Task task, int type) {
        // Only load type 1 updates the title; with members_number 12 in the result it becomes
        // 成员(12).
        if (task.getResult().success() && type == 1) {
            int count = (Integer) task.getResult().get("members_number");
            getNavigator().setTitle("成员(" + count + ")");

        }

    }

}
