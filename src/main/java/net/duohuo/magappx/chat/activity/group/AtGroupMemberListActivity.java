/*
 * Lists the members of one group from the paged members endpoint under a custom header. Choosing
 * the all-members row returns the name and user id -1 to the caller as the activity result. The
 * header is finished only inside the success callback for page 1: it shows the member count, shows
 * the all-members row only when isManager is "true", and wires a tap-to-reveal search box. Because
 * that callback runs on every successful first-page load, including refreshes after a search, the
 * header listeners are attached again each time. Pressing Enter in the search box sends the
 * keywords and reloads, and a further callback shows the toast view whenever a successful load
 * returns no rows.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.chat.dataview.AtGroupMemberListDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 群@列表 选择
 */
@SchemeName("groupMemberListActivity")
public class AtGroupMemberListActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView groupMemberLv;
    DataPageAdapter adapter;
    @BindView(R.id.toast)
    TextView toast;
    @Extra(def = "")
    String group_id;
    /**
     * Only the exact string "true" is compared below, so the default or any other value hides the
     * all-members row.
     */
    @Extra(def = "flase")
    String isManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_list_activity);
        setTitle("选择提醒的人");
        // Starts hidden; only the search callback further down makes it visible.
        toast.setVisibility(View.GONE);
        final View view = View.inflate(getActivity(), R.layout.at_group_member_list_head, null);
        final View search = view.findViewById(R.id.search_item);
        search.setVisibility(View.VISIBLE);
        adapter = new DataPageAdapter(this, "http://app.sample.example/mag/easemob/ChatGroups/pageChatGroupUserv2",
                GroupMemberBean.class, AtGroupMemberListDataView.class);
        adapter.param("groupid", group_id);
        adapter.cache();
        groupMemberLv.addHeaderView(view);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (task.getResult().success()) {
                    if (page == 1) {
                        final View allMeberView = view.findViewById(R.id.allmember);
                        final TextView groupMemberTv = (TextView) view.findViewById(R.id.groupmember);
                        // The count comes from the result's members_number field; for example, 25
                        // shows as 群成员(25).
                        groupMemberTv.setText("群成员" + "(" + ((int) task.getResult().get("members_number")) + ")");
                        allMeberView.setVisibility("true".equals(isManager) ? View.VISIBLE : View.GONE);
                        view.findViewById(R.id.view_padding).setVisibility("true".equals(isManager) ? View.VISIBLE : View.GONE);
                        allMeberView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("name", "全体成员 ");
                                // -1 is the user id for the all-members choice; the caller gets it
                                // with the name and RESULT_OK.
                                intent.putExtra("userid", "-1");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        final EditText serarEditV = view.findViewById(R.id.friend_search_edit);
                        view.findViewById(R.id.friend_search).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                view.findViewById(R.id.icon).setVisibility(View.GONE);
                                view.findViewById(R.id.search).setVisibility(View.GONE);
                                serarEditV.setVisibility(View.VISIBLE);
                                // Asks for the keyboard 500 ms after the box becomes visible
                                // rather than at once, so the newly shown field is in place first.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        IUtil.showSoftInput(serarEditV);
                                    }
                                }, 500);
                            }
                        });
                        serarEditV.setFocusable(true);
                        serarEditV.setFocusableInTouchMode(true);
                        serarEditV.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                    // Hides the member count while the list is filtered by a
                                    // keyword.
                                    groupMemberTv.setVisibility(View.GONE);
                                    final String s = serarEditV.getText().toString();
                                    adapter.param("keywords", s);
                                    adapter.refresh();
                                    IUtil.hideSoftInput(serarEditV);
                                    // Adds a callback that shows the toast view when a successful
                                    // result's list is null or empty and hides it otherwise.
                                    adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                                        @Override
                                        public void onLoadSuccess(Task task, int page) {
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
                                // Returning false leaves the key event unconsumed, so the EditText
                                // still handles it.
                                return false;
                            }
                        });
                    }
                }
            }
        });
        // The first successful load fires the callback above, which completes the header.
        adapter.next();
        groupMemberLv.setAdapter(adapter);
    }
}
