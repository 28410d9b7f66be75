/*
 * Shows a topic's participants as a paged list filtered by topicId, with a header for the topic's
 * initiator. The header is added hidden and is shown only when the first page's response carries
 * an initiator_user object, which is converted to InitiatorItem and bound to the header. Later
 * pages never touch the header, and a first page without that object leaves the header as it was.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.show.dataview.AnimateDataView;
import net.duohuo.magappx.circle.show.dataview.AnimateHeadDataView;
import net.duohuo.magappx.circle.show.model.AnimateItem;
import net.duohuo.magappx.circle.show.model.InitiatorItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Everyone taking part in a topic: its initiator on top, then the participants with their applauds and
 * replies (each can be followed).
 */
@SchemeName("animateList")
public class AnimateListActivity extends MagBaseActivity {

    static final String URL = "http://app.example/mag/circle/v1/show/topicUserList";

    @BindView(R.id.listview)
    MagListView listView;
    @Extra
    String topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("参与动态");
        final AnimateHeadDataView headView = new AnimateHeadDataView(this);
        listView.addHeaderView(headView.getRootView());
        // Hidden until the first page supplies an initiator, so an empty or failed load shows no
        // blank header.
        headView.getRootView().setVisibility(View.GONE);
        DataPageAdapter adapter = new DataPageAdapter(this, URL, AnimateItem.class, AnimateDataView.class);
        adapter.param("topic_id", topicId);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Only page 1 is read for the initiator, and success is checked before json() is
                // touched; any other case yields null and skips the header.
                JSONObject initiator = page == 1 && task.getResult().success() ? task.getResult().json().getJSONObject("initiator_user") : null;
                if (initiator != null) {
                    headView.getRootView().setVisibility(View.VISIBLE);
                    headView.setData(initiator.toJavaObject(InitiatorItem.class));
                }
            }
        });
        CircleLists.emptyHeader(this, listView, adapter, "还没有人参与");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }
}
