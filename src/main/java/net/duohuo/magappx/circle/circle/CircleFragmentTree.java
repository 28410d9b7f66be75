/*
 * Builds a two-pane circle directory, with categories on the left and circles on the right, kept
 * in step through one shared JSON object, jo, whose catid marks the selected category.
 * onCreateView reads the fragment arguments to set the title bar and the post-choosing flags.
 * onActivityCreated then picks one of two load modes from the site config, wires both adapters and
 * the scroll and click listeners, and registers event-bus listeners that reload the left list. In
 * looper mode the left response carries every category's circles, which are flattened into the
 * right list with a header row per category. In the other mode each left selection reloads the
 * right list from the server by group id.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.circle.dataview.CircleListLeftDataView;
import net.duohuo.magappx.circle.circle.dataview.CircleListRightDataView;
import net.duohuo.magappx.circle.circle.model.CircleListLeftItem;
import net.duohuo.magappx.circle.circle.model.CircleListRightItem;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("groupTree")
public class CircleFragmentTree extends TabFragment {
    @BindView(R.id.listleft)
    ListView listLeft;
    @BindView(R.id.listright)
    MagListView listRight;

    @BindView(R.id.navi_back)
    View naviBack;
    @BindView(R.id.navi_back_text)
    TextView naviBackText;
    @BindView(R.id.navi_title)
    TextView naviTitle;

    @BindView(R.id.navi_action)
    ImageView naviActionV;

    DataPageAdapter adapterLeft;
    DataPageAdapter adapterRight;
    /**
     * Items parsed from the last successful left load; null until then, and read by the left click
     * handler for ids and circle counts.
     */
    List<CircleListLeftItem> listLeftItems;
    List<CircleListRightItem> listRightItems;
    /**
     * Shared selection state handed to both adapters as catObj: catid is the highlighted category,
     * and isChoose and isDirectPost carry the post-choosing flags.
     */
    JSONObject jo = new JSONObject();
    /**
     * Multiplier for the right adapter's reported count; item lookups wrap by modulo, so at 1 each
     * row appears once.
     */
    private int looperCount = 1;
    /**
     * Set by a left-list click just before setSelection; the next scroll callback sees it, skips
     * its catid update and clears it.
     */
    boolean isOnSelect = false;
    /**
     * True when the argument choose or type is "1"; it adds is_post=1 to both adapters and hides
     * the action button.
     */
    boolean isChooseForPost = false;
    /**
     * Set only by type "1".
     */
    boolean isDirectPost = false;

    private EventBus bus;

    @BindView(R.id.navibar)
    NavibarView navibarView;
    @BindView(R.id.navi_bar)
    View normalNaviV;
    @BindView(R.id.default_view)
    View defaultView;

    /**
     * True when the right list is filled locally from the left response; false when it loads per
     * group from its own URL. Set in onActivityCreated.
     */
    private boolean isLooper = true;
    /**
     * Event names; registration and unregistration use the same indices.
     */
    String[] evenBus = {"circle_tree_change", "loginSuccess", "switchAcccount", "sign_out", "circle_join_change"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.circle_index_style_two, null);
        ButterKnife.bind(this, layout);
        naviTitle.setText(getResources().getString(R.string.tab_circle));
        naviBack.setVisibility(View.GONE);
        // Arguments may be absent; any exception here leaves the defaults set just above.
        try {
            String name = getArguments().getString("name");
            // A non-empty name switches the bar to the sub-page form with a back button.
            if (TextUtils.isEmpty(name)) {
                naviTitle.setText(getResources().getString(R.string.tab_circle));
                naviBack.setVisibility(View.GONE);
            } else {
                showNaviTitle();
            }
            isChooseForPost = "1".equals(getArguments().getString("choose"));
            String type = getArguments().getString("type", "");
            // type "1" forces both flags on, e.g. choose "0" with type "1" still ends with
            // isChooseForPost and isDirectPost true.
            if ("1".equals(type)) {
                isChooseForPost = true;
                isDirectPost = true;
            }
            if (isChooseForPost) {
                naviActionV.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        return layout;
    }

    /**
     * Shows a fixed title and a back control labelled with the circle tab name; tapping it
     * finishes the hosting activity.
     */
    public void showNaviTitle() {
        naviTitle.setText("全部");
        naviBack.setVisibility(View.VISIBLE);
        naviBackText.setText(getResources().getString(R.string.tab_circle));
        naviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-negative homePosition puts the NavibarView in place of the normal bar and passes
        // it that position.
        int homePosition = getArguments().getInt("homePosition", -1);
        if (homePosition >= 0) {
            navibarView.setVisibility(View.VISIBLE);
            navibarView.setData(homePosition);
            normalNaviV.setVisibility(View.GONE);
        } else {
            navibarView.setVisibility(View.GONE);
            normalNaviV.setVisibility(View.VISIBLE);
        }

        String leftUrl, rightUrl;
        String groupManageListLoadWay = Ioc.get(SiteConfig.class).groupManageListLoadWay;// 圈子列表加载方式
        // "2" selects the per-group mode with a separate right URL; any other value uses the
        // single tree URL and looper mode.
        if ("2".equals(groupManageListLoadWay)) {
            leftUrl = "http://app.demo.example/mag/circle/v2/circle/circleGroup";
            rightUrl = "http://app.demo.example/mag/circle/v2/circle/circleListByGroup";
            isLooper = false;
        } else {
            leftUrl = "http://app.demo.example/mag/circle/v1/Circle/circleTree";
            // Empty right URL: in looper mode the right rows come only from the left response.
            rightUrl = "";
            isLooper = true;
        }
        adapterLeft = new DataPageAdapter(getActivity(), leftUrl, CircleListLeftItem.class, CircleListLeftDataView.class);
        // The adapter holds this same jo instance, so later puts to jo take effect on its next
        // redraw without setting it again.
        adapterLeft.set("catObj", jo);
        if (isChooseForPost) {
            adapterLeft.param("is_post", "1");
        }
        // Holds a fixed value until the first successful left load replaces it with the first
        // category's id.
        jo.put("catid", "catid");
        jo.put("isChoose", isChooseForPost);
        jo.put("isDirectPost", isDirectPost);
        adapterLeft.next();

        listLeft.setAdapter(adapterLeft);

        adapterRight = new DataPageAdapter(getActivity(), rightUrl, CircleListRightItem.class, CircleListRightDataView.class) {

            @Override
            public int getCount() {
                // 循环显示：数据数量乘以循环次数，取数据时按位置取模
                return super.getCount() * looperCount;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Maps a wrapped position back into the real data range, e.g. with 10 rows and
                // looperCount 2, position 13 shows row 3.
                return super.getView(position % super.getCount(), convertView, parent);
            }

            @Override
            public Object getItem(int position) {
                return super.getItem(position % super.getCount());
            }

            @Override
            public <T> T getTItem(int position) {
                return super.getTItem(position % super.getCount());
            }

            @Override
            public void refresh() {
                // Looper mode has no right URL to reload, so a refresh only calls onTopBack on the
                // list.
                if (isLooper) {
                    listRight.onTopBack(true, "");
                } else {
                    super.refresh();
                }
            }
        };
        // On each successful left load: keep the parsed items, highlight the first category, then
        // fill or reload the right list.
        adapterLeft.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (task.getResult().success()) {
                    listLeftItems = SafeJsonUtil.parseList(task.getResult().getList().toJSONString(), CircleListLeftItem.class);
                    if (listLeftItems != null && !listLeftItems.isEmpty()) {
                        CircleListLeftItem circleListLeftItem = listLeftItems.get(0);
                        jo.put("catid", circleListLeftItem.getId() + "");
                        if (isLooper) {
                            // Rebuilds the right list from scratch, category by category, so rows
                            // stay in category order.
                            adapterRight.clear();
                            for (int i = 0; i < task.getResult().getList().size(); i++) {
                                JSONObject circleObject = task.getResult().getList().getJSONObject(i);
                                JSONArray circleList = circleObject.getJSONArray("circle_list");
                                // A missing circle_list becomes empty, so the category still gets
                                // its header row.
                                if (circleList == null) {
                                    circleList = new JSONArray();
                                }
                                for (int j = 0; j < circleList.size(); j++) {
                                    // Tags every circle with its category id, which the scroll
                                    // listener reads back to highlight the left list.
                                    circleList.getJSONObject(j).put("catid", circleObject.getString("id"));
                                }
                                JSONObject headerJO = new JSONObject();
                                headerJO.put("title", circleObject.getString("name"));
                                headerJO.put("catid", circleObject.getString("id"));
                                // isDefault is true when the category has no circles.
                                if (circleList == null || circleList.size() < 1) {
                                    headerJO.put("isDefault", true);
                                } else {
                                    headerJO.put("isDefault", false);
                                }
                                // The header goes in front of its circles, so a category with 3
                                // circles adds 4 rows.
                                circleList.add(0, headerJO);

                                listRightItems = JSON.parseArray(circleList.toJSONString(), CircleListRightItem.class);
                                adapterRight.addAll(listRightItems);
                            }
                        } else {
                            // Per-group mode loads the right list for the first category's group
                            // id.
                            if (adapterRight != null) {
                                adapterRight.param("group_id", circleListLeftItem.getId());
                                adapterRight.refresh();
                            }
                        }
                    }
                }
            }
        });
        if (isChooseForPost) {
            adapterRight.param("is_post", "1");
        }
        adapterRight.set("catObj", jo);
        listRight.setAdapter(adapterRight);

        // Looper mode hides the list's top and bottom loaders and redraws with the locally built
        // rows; per-group mode shows defaultView when the list is empty.
        if (isLooper) {
            listRight.hideTopBottom();
            adapterRight.notifyDataSetChanged();
        } else {
            listRight.setEmptyView(defaultView);
        }

        if (isLooper) {
            // Keeps the left highlight in step with scrolling: the catid of the first visible
            // right row, header or circle, becomes the selected category.
            listRight.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        if (totalItemCount != 0) {
                            // Subtracts list header views to get an adapter index; a negative
                            // value means a header view is at the top.
                            int i = firstVisibleItem - listRight.getHeaderViewsCount();
                            if (i < 0 || isOnSelect) {
                                if (isOnSelect) {
                                    isOnSelect = false;
                                }
                                return;
                            }

                            Object itemObject = adapterRight.getItem(i);
                            CircleListRightItem circleListRightItem = (CircleListRightItem) itemObject;
                            String catid = circleListRightItem.getCatid();
                            if (!TextUtils.isEmpty(catid)) {
                                // Redraws the left list only when the category actually changes,
                                // not on every scroll callback.
                                if (!catid.equals(jo.getString("catid"))) {
                                    jo.put("catid", catid);
                                    adapterLeft.notifyDataSetChanged();
                                }
                            }
                        } else if (isOnSelect) {
                            isOnSelect = false;
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
            });
        }


        listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listLeftItems != null) {
                    // Writes the clicked category's id into jo and redraws the left list to move
                    // the highlight.
                    for (int i = 0; i < listLeftItems.size(); i++) {
                        if (i == position) {
                            jo.put("catid", listLeftItems.get(position).getId());
                            adapterLeft.notifyDataSetChanged();
                        }
                    }
                    if (isLooper) {
                        // Index of the clicked category's header row: each earlier category adds
                        // its circles plus one header, e.g. position 2 after categories holding 3
                        // and 5 circles gives 3+5+2 = 10.
                        int positions = 0;
                        for (int i = 0; i < position; i++) {
                            positions = positions + listLeftItems.get(i).getCircleList().size();
                        }
                        // Set before setSelection so the scroll callback that the jump triggers
                        // does not overwrite the clicked catid.
                        isOnSelect = true;
                        listRight.setSelection(positions + position);
                    } else {
                        // Per-group mode fetches the clicked category's circles instead of
                        // scrolling.
                        adapterRight.param("group_id", listLeftItems.get(position).getId());
                        adapterRight.refresh();
                    }
                }
            }
        });

        // Each of the five events reloads the left list, whose success callback then rebuilds or
        // reloads the right list too. Listeners are keyed by the class's simple name, the key
        // onDestroy uses to remove them.
        bus = Ioc.get(EventBus.class);
        bus.registerListener(evenBus[0], this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapterLeft.refresh();
                return super.doInUI(event);
            }
        });
        bus.registerListener(evenBus[1], this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapterLeft.refresh();

                return super.doInUI(event);
            }
        });
        bus.registerListener(evenBus[2], this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapterLeft.refresh();
                return super.doInUI(event);
            }
        });
        bus.registerListener(evenBus[3], this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapterLeft.refresh();
                return super.doInUI(event);
            }
        });
        bus.registerListener(evenBus[4], this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapterLeft.refresh();
                return super.doInUI(event);
            }
        });

    }

    /**
     * Opens circle search only when the site config has a non-empty seekUrl; the URL itself is not
     * passed on.
     */
    @OnClick(R.id.navi_action)
    public void onNavActionClick(View view) {
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        String seekUrl = siteConfig.seekUrl;
        if (!TextUtils.isEmpty(seekUrl)) {
            UrlSchemeProxy.circleSearch(getActivity()).go();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
      // Removes each listener by the same event name and key used at registration, so no callbacks
      // reach this fragment after it is destroyed.
      bus.unregisterListener(evenBus[0],this.getClass().getSimpleName());
      bus.unregisterListener(evenBus[1],this.getClass().getSimpleName());
      bus.unregisterListener(evenBus[2],this.getClass().getSimpleName());
      bus.unregisterListener(evenBus[3],this.getClass().getSimpleName());
      bus.unregisterListener(evenBus[4],this.getClass().getSimpleName());
    }
}
