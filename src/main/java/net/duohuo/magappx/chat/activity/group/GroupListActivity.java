/*
 * Shows the signed-in user's joined chat groups as one page fetched from the server, with an
 * empty-state view when the list comes back empty. onCreate sends a signed-out user to login and
 * finishes before any layout or bus lookup. While the screen is resumed, "removeGroup" and
 * "updateGroup" events on the shared EventBus make the adapter reload the list. onStop removes
 * both listeners, using the same key: this class's simple name.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupListBean;
import net.duohuo.magappx.chat.dataview.GroupListDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;

@SchemeName("groupChatlist")
public class GroupListActivity extends MagBaseActivity {


    @BindView(R.id.listview)
    MagListView listView;

    private DataPageAdapter adapter;
    EventBus bus;

    @BindString(R.string.contact_group)
    String contactGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after finish() skips setContentView, the bus lookup and the adapter
        // setup, so nothing below runs for a signed-out user.
        if(!UserApi.checkLogin()){
            UrlSchemeProxy.login(this).go();
            finish();
            return;
        }
        setContentView(R.layout.activity_group_list);
        // The bus must be set here because onResume and onStop use it without a null check.
        bus = Ioc.get(EventBus.class);
        initView();
        initAdapter();
    }

    private void initAdapter() {
        adapter=new DataPageAdapter(this, "http://app.example/mag/easemob/ChatGroups/listJoinedChatGroupsv2", GroupListBean.class,GroupListDataView.class);
        // Caching and single-page mode are configured before next(), so the first request already
        // runs with both settings.
        adapter.cache();
        adapter.singlePage();
        adapter.next();
        listView.setAdapter(adapter);


        // A ViewStub can be inflated only once, which is fine because initAdapter runs once, from
        // onCreate.
        ViewStub emptyStub= (ViewStub) findViewById(R.id.empty_box);
        View emptyView= emptyStub.inflate();
        ImageView empty_image= (ImageView) emptyView.findViewById(R.id.list_empty_image);
        TextView empty_text= (TextView) emptyView.findViewById(R.id.list_empty_text);
        empty_image.setImageResource(R.drawable.exception_no_notification_message);
        // The empty text adds the contact_group string resource to a fixed phrase, so it matches
        // the title set in initView.
        empty_text.setText("暂无加入的" + contactGroup);
        listView.setEmptyView(emptyView);
    }


    private void initView() {
        getNavigator().setTitle(contactGroup);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each listener is registered under the class's simple name, and onStop unregisters both
        // events with that same key.
        bus.registerListener("removeGroup", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event1) {
                adapter.refresh();
                return super.doInUI(event1);
            }
        });

        bus.registerListener("updateGroup", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event1) {
                adapter.refresh();
                return super.doInUI(event1);
            }
        });
    }

    /**
     * Removing the listeners here stops list refreshes while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        bus.unregisterListener("removeGroup", getClass().getSimpleName());
        bus.unregisterListener("updateGroup", getClass().getSimpleName());
    }
}
