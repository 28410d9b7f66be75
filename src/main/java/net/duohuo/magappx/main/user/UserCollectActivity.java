/*
 * Lists the user's collected items from the userCollectList endpoint and shows an icon and hint
 * when the list is empty. onCreate loads the first page, inflates the empty-state stub and hands
 * its view to the list. It then subscribes to the bus's collect event under this class's simple
 * name, so each such event refreshes the list. onDestroy removes that subscription using the same
 * event name and key.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.UserCollectDataView;
import net.duohuo.magappx.main.user.model.UserCollectItem;

@SchemeName("userCollection")
public class UserCollectActivity extends MagBaseActivity{
    List list = new ArrayList();
    @BindView(R.id.listview)
    MagListView listView;
    @Extra
    String userId;

    @BindColor(R.color.grey_bg)
    int grey_bg;
    @Inject
    EventBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        getNavigator().setNaviBackTitle("首页");
        setTitle("我的收藏");
        listView.setBackgroundColor(grey_bg);
        // Declared final so the bus listener below can refresh this same adapter.
        final DataPageAdapter adapter = new DataPageAdapter(this, "http://app.example/mag/user/v1/User/userCollectList", UserCollectItem.class, UserCollectDataView.class);
        adapter.next();
        listView.setAdapter(adapter);

        ViewStub stub = (ViewStub) findViewById(R.id.empty_box);
        // The stub has to be inflated first, because the empty view, icon and text exist only
        // after inflation.
        stub.inflate();
        View emptyView = findViewById(R.id.listview_empty);
        ImageView iconImageV = (ImageView) findViewById(R.id.list_empty_image);
        TextView nameTextV = (TextView) findViewById(R.id.list_empty_text);
        iconImageV.setImageResource(R.drawable.exception_no_content);
        nameTextV.setText("看到喜欢的内容可以收藏起来哦");
        listView.setEmptyView(emptyView);
        // The key is the class's simple name, which onDestroy must pass unchanged so that it
        // removes exactly this listener.
        bus.registerListener("collect", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // The progress indicator is hidden before the reload starts, and the list then
                // reloads its collected items.
                adapter.hideProgress();
                adapter.refresh();
                return super.doInUI(event);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bus comes from injection, so the check skips unregistering when no bus was injected.
        if (bus != null) {
            bus.unregisterListener("collect", getClass().getSimpleName());
        }
    }

}
