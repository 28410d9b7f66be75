/*
 * Shows a ranked list of a circle's show items, with a four-tab header that picks the value of the
 * "type" request parameter. Tab changes reset that parameter and trigger a refresh of the same
 * adapter. The data builder tags "pintu" entries with "_type" like the dynamic list does. On page
 * 1 it also chooses the adapter's wrap layout from the first entry.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("groupContentRank")
public class ShowHotListActivity extends MagBaseActivity implements ShowListHeadTab.OnTabChangeListener {

    @BindView(R.id.listview)
    MagListView listview;
    DataPageAdapter adapter;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;
    ShowListHeadTab tabs;
    /**
     * When the extra is absent, the title falls back to this default text.
     */
    @Extra(def = "热门推荐")
    String title;
    @Extra
    String circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_list_hot);
        setTitle(title);
        // The label order sets the tab indexes that onTabChange maps to type values.
        tabs = new ShowListHeadTab(getActivity(), "24小时","本周","本月","全部");
        tabs.setOnTabChangeListener(this);
        tabs.tabsAddTo(tabsLayout);
        // The tabs become a list header, which is why onTabChange selects by header count.
        listview.addHeaderView(tabs.getRootView());
        listview.setBackgroundResource(R.color.white);

        adapter = new DataPageAdapter(getActivity(),"http://app.sample.example/mag/circle/v1/show/contentHotv2","show_item");
        adapter.param("circle_id",circleId);
        // Type 3 is the value onTabChange assigns to tab 0.
        adapter.param("type",3);
        adapter.setDataBuilder(new DataPage.DataBuilder() {

            @Override
            public List buildList(Result result, int page) {
                if (result.success()) {
                    JSONArray jsonArray =  result.json().getJSONArray("list");
                    if (jsonArray.size() > 0) {
                        // The wrap layout is decided only from page 1's first entry. A "pintu"
                        // first entry wraps every row in dataview_wrap_layout, and otherwise
                        // wrapping is turned off with (0,0). Later pages never change it.
                        if (page==1){
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.getString("style_type")!=null&&jsonObject.getString("style_type").equals("pintu")){
                                jsonObject.put("_type","pintu");
                                adapter.setWrapLayout(R.layout.dataview_wrap_layout,R.id.container);
                            }else {
                                adapter.setWrapLayout(0,0);
                            }
                        }
                        for (int i=0;i<jsonArray.size();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("style_type")!=null&&jsonObject.getString("style_type").equals("pintu")){
                                jsonObject.put("_type","pintu");
                            }
                        }
                        List<ShowItem> data = TypeBean.parseList(jsonArray.toJSONString(), ShowItem.class);
                        return data;
                    }
                }
                return null;
            }
        });
        adapter.refresh();
        listview.setAdapter(adapter);
    }

    @Override
    public void onTabChange(int currentTab) {
        // Tabs 0 to 2 map to types 3, 2 and 1. Tab 3 sets type to null, and any other index keeps
        // the previous type.
        if (currentTab==0){
            adapter.param("type",3);
        }else if (currentTab==1){
            adapter.param("type",2);
        }else if (currentTab==2){
            adapter.param("type",1);
        }else if (currentTab==3){
            adapter.param("type",null);
        }
        listview.autoRefresh();
        // This selects the last header row, so the list starts at the tabs. With a single header,
        // this is position 0.
        listview.setSelection(listview.getHeaderViewsCount()-1);
    }
}
