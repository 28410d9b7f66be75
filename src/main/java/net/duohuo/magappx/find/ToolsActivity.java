/*
 * Shows every tool from the server, grouped in titled boxes, above a "my tools" grid that the user
 * can fill, empty and reorder. loadData builds one ToolDataView per server item and registers this
 * activity as each item's change callback. It then merges the stored user list with the server
 * default list and fills userTools with matching server instances. onDataChanged and the drag
 * listener edit userTools, and each one calls bindUserTools to bring the grid in line with the
 * list. One EditState object is passed to every tool view, so switching edit mode reaches them all
 * at once. Leaving edit mode is the only point where userTools is saved.
 */
package net.duohuo.magappx.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.DataObservable;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.view.FixedGridLayout;
import net.duohuo.magappx.find.dataview.ToolDataView;
import net.duohuo.magappx.find.helper.DragHelp;
import net.duohuo.magappx.find.model.ToolItem;
import net.duohuo.magappx.main.login.UserApi;

@SchemeName("toollist")
public class ToolsActivity extends MagBaseActivity implements DataObservable.DataChangeCallBack<ToolItem>{

    @BindView(R.id.boxs)
    LinearLayout boxsLayout;

    @BindView(R.id.grid)
    FixedGridLayout userToolGrid;

    @BindView(R.id.title)
    TextView userToolTitle;

    DragHelp help;

    @BindView(R.id.navi_action_text)
    TextView naviActionTextV;

    LayoutInflater inflater;

    @Inject
    ConfigService configService;
    @Inject
    CacheManager cacheManager;

    /**
     * A single instance handed to every ToolDataView; notifyChange tells all views that registered
     * with it about the current edit mode.
     */
    ToolItem.EditState editState = new ToolItem.EditState();

    /**
     * A flat list of every item parsed from the server, across all boxes; userTools holds
     * instances taken from this list, not copies.
     */
    List<ToolItem> toolItems = new ArrayList<>();

    /**
     * The "my tools" grid order; the grid's children are rebound to match it by index, and it is
     * the list saved on leaving edit mode.
     */
    List<ToolItem> userTools = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_all_tool_activity);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        editState.isEdit = false;
        setTitle("全部工具");
        getNavigator().setActionText("管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs only inside the login callback, so edit mode cannot be entered
                // without a logged-in user.
                UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        editState.isEdit = !editState.isEdit;
                        editState.notifyChange();
                        naviActionTextV.setText(editState.isEdit ? "完成" : "管理");
                        // Changes made while editing are stored only when the user taps to finish;
                        // closing the screen mid-edit does not call saveUserTools.
                        if (!editState.isEdit) {
                            configService.saveUserTools(userTools);
                        }
                        help.setMoveAble(editState.isEdit);
                    }
                });

            }
        });
        userToolTitle.setText("我的工具");
        userToolGrid.setCellHeight(IUtil.dip2px(getActivity(), 85));
        // Each cell is one fifth of the display width; on a 1080 px wide screen that is 216 px.
        userToolGrid.setCellWidth(IUtil.getDisplayWidth() / 5);
        help = new DragHelp(getActivity(), userToolGrid);
        help.setOnItemMovedListener(new DragHelp.OnItemMovedListener() {
            @Override
            public void OnItemMoved(int fromPosition, int toPosition) {
                // Positions past the end of userTools are ignored.
                if(fromPosition >= userTools.size() || toPosition >= userTools.size()){
                    return;
                }
                // The two entries are swapped, not shifted: moving 0 to 2 turns [A,B,C] into
                // [C,B,A].
                ToolItem fromItem = userTools.get(fromPosition);
                ToolItem toItem = userTools.get(toPosition);
                userTools.set(fromPosition, toItem);
                userTools.set(toPosition, fromItem);
                bindUserTools();
            }
        });
        loadData();
    }


    public void loadData() {
        Net.url("http://app.example/mag/config/v1/Tools/toolsAllGet").get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure the previous boxes and lists stay as they were.
                if(!result.success()) return;
                // Boxes, toolItems and the editState callbacks are cleared before rebuilding, so a
                // repeated load does not stack a second copy of every box.
                boxsLayout.removeAllViews();
                toolItems.clear();
                editState.clearCallBack();
                JSONArray items = result.getData().getJSONArray("all");
                for (int i = 0; i < items.size(); i++) {
                    JSONObject boxs = items.getJSONObject(i);
                    View boxsV = inflater.inflate(R.layout.find_tools_box_item, null);
                    TextView title = boxsV.findViewById(R.id.title);
                    FixedGridLayout grid = boxsV.findViewById(R.id.grid);
                    grid.setCellWidth(IUtil.getDisplayWidth() / 5);
                    grid.setCellHeight(IUtil.dip2px(getActivity(), 85));
                    title.setText(boxs.getString("name"));
                    List<ToolItem> itemList = JSON.parseArray(boxs.getJSONArray("items").toString(), ToolItem.class);
                    for (ToolItem toolItem : itemList) {
                        toolItem.registerDataChangeCallBack(ToolsActivity.this);
                        ToolDataView itemV = new ToolDataView(getActivity());
                        itemV.setState(editState);
                        itemV.setData(toolItem);
                        grid.addView(itemV.getRootView());
                        toolItems.add(toolItem);
                    }
                    boxsLayout.addView(boxsV);
                }
                // With no stored user list, the server's "default" list is used as is.
                List<ToolItem> userToolsList = configService.loadUserTools();
                if (userToolsList == null || userToolsList.size() == 0) {
                    userToolsList = JSON.parseArray(result.getData().getJSONArray("default").toJSONString(), ToolItem.class);
                } else {
                    if (configService.isDefToolChange(result.getData().getJSONArray("default"))) {
                        // The last stored defaults, read from the "default" cache entry that this
                        // method writes below; a missing entry is treated as empty.
                        List<ToolItem> oldDefaultItems = JSON.parseArray(cacheManager.get("default", null), ToolItem.class);
                        if(oldDefaultItems == null){
                            oldDefaultItems = new ArrayList<>();
                        }
                        List<ToolItem> newDefaultItems = JSON.parseArray(result.getData().getJSONArray("default").toJSONString(), ToolItem.class);
                        List<ToolItem> temps = new ArrayList<>();

                        // The merge runs in three removals and then a prepend. For example, with
                        // old defaults [a,b], new defaults [b,c] and user list [a,x,b], removing
                        // by old picId leaves [x]. Removing by new picId and by equals changes
                        // nothing. The result is [b,c,x].
                        for (int i = 0; i < oldDefaultItems.size(); i++) {
                            ToolItem old = oldDefaultItems.get(i);
                            for (int j = 0; j < userToolsList.size(); j++){
                                ToolItem use = userToolsList.get(j);
                                if(old.picId.equals(use.picId)){
                                    temps.add(use);
                                }
                            }
                        }
                        //把当前的默认从右侧去掉
                        userToolsList.removeAll(temps);
                        temps.clear();

                        for (int i = 0; i < newDefaultItems.size(); i++) {
                            ToolItem newItem = newDefaultItems.get(i);
                            for (int j = 0; j < userToolsList.size(); j++){
                                ToolItem old = userToolsList.get(j);
                                if(newItem.picId.equals(old.picId)){
                                    temps.add(old);
                                }
                            }
                        }
                        //2.把新的默认从右侧取出
                        userToolsList.removeAll(temps);
                        temps.clear();
                        //3.再按 equals 去掉与新的默认相同的
                        userToolsList.removeAll(newDefaultItems);

                        // New defaults always come first, followed by the user's remaining own
                        // picks in their previous order.
                        newDefaultItems.addAll(userToolsList);
                        userToolsList = newDefaultItems;
                        // The merged list is stored and an event is fired. The new defaults are
                        // then saved as "default", so the next change check and merge start from
                        // them.
                        cacheManager.create("userstools", null, JSON.toJSONString(userToolsList));
                        Ioc.get(EventBus.class).fireEvent("user_tools_change");
                        cacheManager.create("default", null, result.getData().getJSONArray("default").toJSONString());
                    }
                }
                if (userToolsList != null) {
                    for (ToolItem toolItem : userToolsList) {
                        // Stored items are matched to server items with equals, and the server
                        // instance is kept, so its isAdd flag and its view in the boxes refer to
                        // the same object. Stored items the server no longer lists are dropped.
                        int index = toolItems.indexOf(toolItem);
                        if (index > -1) {
                            ToolItem item = toolItems.get(index);
                            item.isAdd = true;
                            userTools.add(item);
                        }
                    }
                    bindUserTools();
                }
            }
        });
    }

    @Override
    public void onDataChanged(ToolItem data) {
        // contains keeps each item in userTools at most once. An added item goes to the end, and
        // an item whose flag is cleared is removed wherever it sits.
        if (data.isAdd && !userTools.contains(data)) {
            userTools.add(data);
        } else if (!data.isAdd && userTools.contains(data)) {
            userTools.remove(data);
        }
        bindUserTools();
    }

    /**
     * Rebuilds the grid from userTools by index. Existing children are rebound to the item at the
     * same position, children past the list's end are removed, and missing ones are created. Each
     * child's tag must hold its ToolDataView.
     */
    public void bindUserTools() {

        // 去掉没用的view
        for (int i = 0; i < userToolGrid.getChildCount(); i++) {
            View view = userToolGrid.getChildAt(i);
            ToolDataView toolDataView = (ToolDataView) view.getTag();
            if (i < userTools.size()) {
                ToolItem item = userTools.get(i);
                toolDataView.setState(editState);
                toolDataView.setData(item);
            } else {
                userToolGrid.removeView(view);
            }
        }

        for (int i = userToolGrid.getChildCount(); i < userTools.size(); i++) {
            ToolItem item = userTools.get(i);
            // New cells register this activity, so toggling an item from the "my tools" grid also
            // reaches onDataChanged.
            item.registerDataChangeCallBack(this);
            ToolDataView itemV = new ToolDataView(getActivity());
            itemV.setState(editState);
            itemV.setData(item);
            userToolGrid.addView(itemV.getRootView());
        }
        // Called after the children change, so drag handling covers the grid as it now stands.
        help.bindClick();
    }
}
