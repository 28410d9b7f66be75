/*
 * Shows a circle's posts as a paged list, optionally topped by header views for basic info, active
 * users, a top forum cover and extra components, all driven by JSON strings in the fragment
 * arguments. onCreateView inflates and binds the layout once, resolves the circle id, then calls
 * init(), which builds the DataPageAdapter, its DataBuilder and the headers before attaching the
 * adapter. The DataBuilder reshapes each page: in grid style it packs items two per row into
 * waterfall rows, otherwise it tags items with a _type taken from their style_type. While the
 * fragment is resumed, a show_post event refreshes the list, and an OK activity result does the
 * same.
 */
package net.duohuo.magappx.circle.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.circle.dataview.ActiveUserDataView;
import net.duohuo.magappx.circle.circle.dataview.CircleBasicInfomationDataView;
import net.duohuo.magappx.circle.circle.dataview.CircleInfoCoverDataView;
import net.duohuo.magappx.circle.show.model.ShowCircleFriendInfo;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName(value = "showMultiplelist")
public class ShowMultipleFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;
    @BindView(R.id.navi_action)
    ImageView naviAction;
    @BindView(R.id.floatButton)
    ImageView floatAdV;
    @BindView(R.id.navi_action_second)
    ImageView shareV;
    @BindView(R.id.navi_action_third)
    ImageView details;
    DataPageAdapter adapter;
    LayoutInflater inflater;
    View view;
    String circleId;
    private JSONObject params;
    private JSONObject circleInfomation;
    private JSONObject activeUser;
    private JSONObject circleTopForum;
    private JSONArray componentArray;
    private JSONObject circleIndexConfig;
    private String card_style;
    String[] apis = {"http://app.site.example/mag/circle/v1/show/contentNew",
            "http://app.site.example/mag/circle/v1/show/contentHotv2"};


    private List<ShowCircleFriendInfo> lists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field, so later calls return it without inflating,
        // binding or running init() again.
        if (view == null) {
            view = inflater.inflate(R.layout.include_list_tab_activity, null);

            final View back = view.findViewById(R.id.navi_back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            view.setBackgroundResource(R.color.white);
            View navigatorBar = view.findViewById(R.id.navigator_bar);
            navigatorBar.setVisibility(View.GONE);
            ButterKnife.bind(this, view);


            // getArguments() must be set; each value is a JSON string, and a missing or unparsable
            // one leaves its field to be checked for null or emptiness in init().
            params = SafeJsonUtil.parseJSONObject(getArguments().getString("multiple_params"));
            circleInfomation = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_basic_information"));
            activeUser = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_active_list"));
            circleTopForum = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_top_forum"));
            componentArray = SafeJsonUtil.parseJSONArray(getArguments().getString("circle_index_assembly"));
            circleIndexConfig = SafeJsonUtil.parseJSONObject(getArguments().getString("circle_index_config"));
            card_style = getArguments().getString("style_type");

            // An empty intent circleId means the fragment is hosted as a tab: the id comes from
            // SiteConfig.tabcontent, the title becomes tab_mid and the back button is removed from
            // its parent.
            circleId = getActivity().getIntent().getStringExtra("circleId");
            if (TextUtils.isEmpty(circleId)) {
                SiteConfig siteConfig = Ioc.get(SiteConfig.class);
                if (siteConfig.tabcontent != null) {
                    circleId = siteConfig.tabcontent.getString("circle_id");
                }
                // When tabcontent is absent or has no circle_id, the literal tab_circle_id is used
                // so the request still carries a value.
                if (TextUtils.isEmpty(circleId)) {
                    circleId = "tab_circle_id";
                }
                //作为选项卡的时候 关闭按钮不显示
                TextView naviTitle = view.findViewById(R.id.navi_title);
                naviTitle.setText(getResources().getString(R.string.tab_mid));
                ViewGroup viewGroup = (ViewGroup) back.getParent();
                viewGroup.removeView(back);
            }

            init();
        }
        return view;
    }


    public void init() {
        // The float button is hidden for this screen.
        floatAdV.setVisibility(View.GONE);
        listview.setBackgroundResource(R.color.white);

        adapter = new DataPageAdapter(getActivity(), "http://app.site.example/mag/circle/v1/show/contentNewv3", "show_item");
        // Each entry of multiple_params becomes a request parameter; circle_id is set after them.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> eo : params.entrySet()) {
                adapter.param(eo.getKey(), eo.getValue());
            }
        }

        adapter.param("circle_id", circleId);


        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // Returns null when the request fails or the list is empty; otherwise it returns
                // the reshaped page as TypeBean entries.
                if (result.success()) {
                    JSONArray array = result.json().getJSONArray("list");
                    if (array.size() > 0) {
                        // Only the first page picks the wrap layout: a first item with style_type
                        // pintu turns on dataview_wrap_layout, and any other first item turns it
                        // off with (0, 0).
                        if (page == 1) {
                            JSONObject jsonObject = array.getJSONObject(0);
                            if (jsonObject.getString("style_type") != null && jsonObject.getString("style_type").equals("pintu")) {
                                jsonObject.put("_type", "pintu");
                                adapter.setWrapLayout(R.layout.dataview_wrap_layout, R.id.container);
                            } else {
                                adapter.setWrapLayout(0, 0);
                            }
                        }

                        // Outside grid style, items stay one per row; style_type pintu becomes
                        // _type pintu, friends becomes show_friends, and any other item keeps its
                        // own _type.
                        if (!"grid".equals(card_style)) {

                            for (int i = 0; i < array.size(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                if (jsonObject.getString("style_type") != null && jsonObject.getString("style_type").equals("pintu")) {

                                    jsonObject.put("_type", "pintu");

                                }

                                if (jsonObject.getString("style_type") != null && jsonObject.getString("style_type").equals("friends")) {
                                    jsonObject.put("_type", "show_friends");
                                }
                            }
                        } else {
                            // Grid style packs items into rows, each an object whose show_item
                            // array holds one or two items and whose _type is show_waterfally.
                            JSONArray source = new JSONArray();
                            // complete a half-filled last waterfall row with the first new item
                            if (page > 1) {
                                // Applies only when the adapter's last entry is a ShowItem row
                                // holding one item: the first new item fills that row and leaves
                                // the array. Any exception here is swallowed and pairing goes on
                                // with the array as it is.
                                try {
                                    if (adapter.getValues().size() > 0 && ((TypeBean) adapter.getTItem(adapter.getCount() - 1)).getData() instanceof ShowItem && ((ShowItem) ((TypeBean) adapter.getTItem(adapter.getCount() - 1)).getData()).getWetherFallyItems().size() == 1) {
                                        ((ShowItem) ((TypeBean) adapter.getTItem(adapter.getCount() - 1)).getData()).getWetherFallyItems().add(JSON.parseObject(array.getJSONObject(0).toJSONString(), ShowItem.WetherFallyItem.class));
                                        array.remove(0);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            int s = array.size();

                            // Since s is taken after the removal, the extra term is zero and the
                            // loop steps by two over the whole array. Example: 5 items give rows
                            // [0,1], [2,3], [4]; if the next page brings 4 items, the first fills
                            // row [4] and the other 3 become [0,1], [2].
                            for (int i = 0; i < array.size() + (array.size() - s) % 2; i += 2) {
                                JSONObject jsonObject = new JSONObject();
                                JSONArray item = new JSONArray();
                                source.add(jsonObject);
                                jsonObject.put("show_item", item);
                                jsonObject.put("_type", "show_waterfally");
                                item.add(array.getJSONObject(i));
                                if (i + 1 < array.size()) {
                                    item.add(array.getJSONObject(i + 1));
                                }
                            }
                            array = source;

                        }

                        // The reshaped array is serialized and parsed back into TypeBean entries
                        // wrapping ShowItem, carrying the _type values set above.
                        List<TypeBean<ShowItem>> showItemList = TypeBean.parseList(array.toJSONString(), ShowItem.class);
                        return showItemList;

                    }
                }

                return null;
            }
        });

        // Each header switch is on only when circleIndexConfig holds the string 1 for its key; a
        // null config turns all of them off.
        boolean isBasic = "1".equals(SafeJsonUtil.getString(circleIndexConfig, "basic_information"));
        boolean isActive = "1".equals(SafeJsonUtil.getString(circleIndexConfig, "active_list"));
        // A leading blank spacer is added only if the basic info or the active list header may be
        // shown.
        if (isBasic || isActive) {
            View blandview = View.inflate(getActivity(), R.layout.data_view_blank, null);
            listview.addHeaderView(blandview);
        }

        if (circleInfomation != null && circleInfomation.size() > 0 && isBasic) {
            CircleBasicInfomationDataView circleBasicInfomationDataView = new CircleBasicInfomationDataView(getActivity());
            circleBasicInfomationDataView.setData(circleInfomation);
            listview.addHeaderView(circleBasicInfomationDataView.getRootView());

        }

        if (activeUser != null && activeUser.size() > 0 && isActive) {
            ActiveUserDataView activeUserDataView = new ActiveUserDataView(getActivity());
            // The active user data is tagged with type show and the current circle id before it is
            // handed to the data view.
            activeUser.put("type", "show");
            activeUser.put("circle_id", circleId);
            activeUserDataView.setData(activeUser);
            listview.addHeaderView(activeUserDataView.getRootView());
        }

        if (circleTopForum != null && circleTopForum.size() > 0 && "1".equals(SafeJsonUtil.getString(circleIndexConfig, "top_forum"))) {
            CircleInfoCoverDataView coverDataView = new CircleInfoCoverDataView(getActivity());
            // The cover size is read from circleInfomation even when the basic info header is off.
            coverDataView.setParams(SafeJsonUtil.getInteger(circleInfomation, "cover_pic_width"), SafeJsonUtil.getInteger(circleInfomation, "cover_pic_height"));
            coverDataView.setData(circleTopForum);
            listview.addHeaderView(coverDataView.getRootView());
        }

        // Extra components go into one vertical LinearLayout header, filled by DataViewUtil from
        // componentArray.
        if (componentArray != null && componentArray.size() > 0) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            listview.addHeaderView(linearLayout);
            linearLayout.removeAllViews();
            DataViewUtil.addView(linearLayout, componentArray);
        }

        // A trailing blank spacer is always added last, so the header order is: optional spacer,
        // basic info, active users, cover, components, spacer.
        View blandview = View.inflate(getActivity(), R.layout.data_view_blank, null);
        listview.addHeaderView(blandview);
        listview.setAutoLoad();
        // Every header is added before setAdapter; the adapter caches and starts loading its first
        // page before it is attached.
        adapter.cache();
        adapter.next();
        listview.setAdapter(adapter);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is keyed by the host activity's simple class name, the same key onStop uses
        // to remove it.
        Ioc.get(EventBus.class).registerListener("show_post", getActivity().getClass().getSimpleName(), new
                OnEventListener() {
                    @Override
                    public boolean doInUI(Event e) {
                        adapter.refresh();
                        return super.doInUI(e);
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        Ioc.get(EventBus.class).unregisterListener("show_post", getActivity().getClass().getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads the list; the progress indicator is hidden and the adapter
        // refreshed.
        if (resultCode != Activity.RESULT_OK) return;
        adapter.hideProgress();
        adapter.refresh();
    }

    @OnClick(R.id.navi_bar)
    public void naviBarClick() {
        // The list is null once the bindings are cleared, so a late tap does nothing.
        if(listview != null){
            listview.smoothScrollToPosition(0);
        }
    }


}
