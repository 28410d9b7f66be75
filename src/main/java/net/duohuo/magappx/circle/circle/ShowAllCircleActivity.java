/*
 * Lists the circles a user has joined, in an auto-loading, paged list from the fixed URL. onCreate
 * first decides whether the list is the viewer's own, to choose the title. It then sets the shared
 * catObj value and passes user_id through as a param. After that it attaches the empty-state
 * header and the adapter, and requests the first page.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.circle.dataview.CircleListRightDataView;
import net.duohuo.magappx.circle.circle.model.CircleListRightItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * All the circles a user (user_id, the logged-in user when absent) has joined.
 */
@SchemeName("showAllCircle")
public class ShowAllCircleActivity extends MagBaseActivity {

    static final String URL = "http://app.circle-portal.example/mag/circle/v1/circle/userCircleList";

    @BindView(R.id.listview)
    MagListView listView;
    @Extra(def = "")
    String user_id;
    @Extra(def = "")
    String mark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        // An empty user_id, or one equal to the logged-in user's id as a string, counts as the
        // viewer's own list. With a logged-in id of 42, "42" matches, while "042" does not, since
        // the comparison is by text.
        boolean mine = TextUtils.isEmpty(user_id) || user_id.equals("" + Ioc.get(UserPreference.class).getUserId());
        setTitle(mine ? "我的圈子" : "TA的圈子");
        DataPageAdapter adapter = new DataPageAdapter(this, URL, CircleListRightItem.class, CircleListRightDataView.class);
        adapter.set("catObj", new JSONObject().fluentPut("isChoose", false));
        // Sent as given, including the empty default when no user_id extra was passed.
        adapter.param("user_id", user_id);
        CircleLists.emptyHeader(this, listView, adapter, "还没有加入圈子");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }
}
