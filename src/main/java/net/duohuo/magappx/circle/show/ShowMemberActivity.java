/*
 * Lists a circle's members page by page under a title row whose member count comes from the first
 * page's response. The adapter is built from the circle_id extra and loaded once at start. An
 * event-bus listener, registered under this class's simple name, refreshes the list whenever a
 * circle_join_change event arrives. onDestroy removes that same listener.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleTitleDataView;
import net.duohuo.magappx.circle.show.dataview.ShowMemberDataView;
import net.duohuo.magappx.circle.show.model.ShowMember;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Title;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * The members of a show circle, the most active first, under their count; the list reloads when someone
 * joins or leaves the circle.
 */
@SchemeName("showMember")
public class ShowMemberActivity extends MagBaseActivity {

    static final String URL = "http://app.sample.example/mag/circle/v1/show/circleMember";

    @BindView(R.id.listview)
    MagListView listView;
    @Extra
    String circle_id;
    @Inject
    EventBus bus;
    @Inject
    UserPreference preference;

    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("成员");
        listView.setBackgroundResource(R.color.white);
        final CircleTitleDataView titleView = new CircleTitleDataView(this);
        listView.addHeaderView(titleView.getRootView());
        // Rows are parsed as ShowMember and drawn by ShowMemberDataView.
        adapter = new DataPageAdapter(this, URL, ShowMember.class, ShowMemberDataView.class);
        adapter.param("circle_id", circle_id);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // The title is rebuilt only from a successful page 1, so loading more pages leaves
                // it untouched.
                if (page == 1 && task.getResult().success()) {
                    Title title = new Title();
                    // The count field of the response JSON is read through SafeJsonUtil and placed
                    // into the sentence.
                    title.setTitle("共有" + SafeJsonUtil.getInteger(task.getResult().json(), "count") + "名成员");
                    title.setModCount(-1);
                    titleView.setData(title);
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
        // The listener key pairs the event name with this class name, and onDestroy must
        // unregister with the same pair to remove it.
        bus.registerListener("circle_join_change", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // Any join or leave refreshes the member list, and through the page-1 callback the
                // count title as well.
                adapter.refresh();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregisterListener("circle_join_change", getClass().getSimpleName());
    }
}
