/*
 * Lets the user pick a mutual follower or a group chat to receive a share. onCreate parses the
 * Share passed as JSON in the shareInfo extra and hands it to the list adapter. It also gives it
 * to a header entry that opens GroupListActivity, and loads the followers from a paged endpoint.
 * While the screen is in the foreground it listens for the shareChat event and closes itself when
 * one arrives.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.ListUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ConcernedUsers;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.MutualConcernDataView;
import net.duohuo.magappx.openimui.group.GroupListActivity;

@SchemeName("mutualConcern")
public class MutualConcernActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.toast)
    TextView toast;

    @Inject
    EventBus bus;

    DataPageAdapter adapter;
    Share share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_list_activity);
        setTitle("选择联系人");
        // Clears earlier shareChat events on the bus before this screen registers its own listener
        // in onResume.
        bus.clearEvents("shareChat");
        toast.setVisibility(View.GONE);
        share = JSON.parseObject(getIntent().getStringExtra("shareInfo"), Share.class);
        // The header reuses a member-list layout with its search row hidden, turned into a single
        // row for choosing a group chat.
        final View view = View.inflate(getActivity(), R.layout.at_group_member_list_head, null);
        view.findViewById(R.id.search_item).setVisibility(View.GONE);
        adapter = new DataPageAdapter(this, "http://app.community.example/mag/user/v1/UserNotify/searchIndex", ConcernedUsers.class, MutualConcernDataView.class);
        adapter.set("shareInfo", share);
        ImageView image = view.findViewById(net.duohuo.core.R.id.image);
        TextView title = view.findViewById(R.id.title);
        TextView groupTitle = view.findViewById(R.id.groupmember);
        ImageView toImage = view.findViewById(R.id.toImage);
        toImage.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.icon_group);
        title.setText("选择群聊");
        groupTitle.setText("互相关注");
        view.findViewById(R.id.allmember).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GroupListActivity.class);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("share", share);
                // Round-trips share through a JSONObject so the extra holds its JSON text under
                // the same shareInfo key this activity itself reads.
                intent.putExtra("shareInfo", jsonObject.getJSONObject("share").toString());
                startActivity(intent);
            }
        });
        adapter.cache();
        // Adds step=100 to the request parameters before next fetches the first page.
        adapter.param("step", 100);
        adapter.next();
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int pageIndex) {
                if (!result.success()) {
                    // A failed request yields null instead of a list.
                    return null;
                }
                List list = new ArrayList();
                List<ConcernedUsers> listG = null;
                listG = JSON.parseArray(result.getList().toJSONString(), ConcernedUsers.class);
                // Only the first page is shown; an empty first page gets a placeholder entry
                if (pageIndex == 1) {
                    if (listG == null || listG.size() < 1) {
                        ConcernedUsers user = new ConcernedUsers();
                        user.setUserTop(true);
                        user.setId(-1);
                        List<ConcernedUsers> list1 = new ArrayList<>();
                        list1.add(user);
                        ListUtil.addAll(list, list1);
                    } else {
                        list.addAll(listG);
                    }
                }
                return list;
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The listener is keyed by this class's simple name, the same key onStop uses, so onStop
        // removes what onResume added.
        bus.registerListener("shareChat", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event eventBase) {
                // Finishes the screen as soon as a shareChat event arrives, then returns the base
                // listener's result.
                finish();
                return super.doInUI(eventBase);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop means shareChat events posted while the screen is hidden do not
        // close it.
        bus.unregisterListener("shareChat", getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
