/*
 * Shows the user's tools in a five-column grid. loadTools() asks ConfigService for the list and
 * rebuilds the grid from each result. It runs once in onCreate and again whenever
 * ConfigService.EVENT_TOOLS_CHANGE is posted, so changes made after "管理" show up here. The
 * listener is registered under the class's simple name and removed under the same key in
 * onDestroy.
 */
package net.duohuo.magappx.find;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.view.FixedGridLayout;
import net.duohuo.magappx.find.dataview.ToolDataView;
import net.duohuo.magappx.find.model.ToolItem;

/**
 * The user's tools ("user_tools"): the tools kept on the find tab (the site's default ones until the
 * user arranges them); a tap opens the tool, "管理" opens all tools to add, remove and reorder them.
 */
@SchemeName("user_tools")
public class UserToolActivity extends MagBaseActivity {

    @BindView(R.id.grid)
    FixedGridLayout gridV;
    @BindView(R.id.title)
    TextView titleV;

    @Inject
    ConfigService configService;
    @Inject
    EventBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_all_tool_activity);
        setTitle("全部工具");
        titleV.setText("我的工具");
        // A cell a fifth of the display wide gives five tools per row, each 85dp tall.
        gridV.setCellWidth(IUtil.getDisplayWidth() / 5);
        gridV.setCellHeight(IUtil.dip2px(this, 85));
        getNavigator().setActionText("管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.toollist(getActivity()).go();
            }
        });
        // The key given here must match the one in unregisterListener, or the listener stays
        // registered.
        bus.registerListener(ConfigService.EVENT_TOOLS_CHANGE, getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadTools();
                return super.doInUI(event);
            }
        });
        loadTools();
    }

    void loadTools() {
        configService.loadUserTools(new Task<List<ToolItem>>() {
            @Override
            public void onResult(List<ToolItem> tools) {
                // The grid is cleared first, so repeated loads replace the tools rather than
                // append to them.
                gridV.removeAllViews();
                for (ToolItem tool : tools) {
                    ToolDataView item = new ToolDataView(getActivity());
                    item.setData(tool);
                    gridV.addView(item.getRootView());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later tool changes from reaching this destroyed activity.
        bus.unregisterListener(ConfigService.EVENT_TOOLS_CHANGE, getClass().getSimpleName());
    }
}
