/*
 * Builds the home screen's tab pager from the page config stored under "index_fragment", with one
 * child fragment per tab and a scrolling title strip above it. init() parses the config into tabs
 * and compares their uniqid keys with the tabs already shown. It rebuilds the navigator, adapter
 * and shadow edges only when that key list changes; otherwise it just moves to the requested page.
 * The tabs, fragments and tabstring fields are shared by init(), the adapters and refresh(), so
 * they must stay the same length and order. An "index_fragment_change" event, listened for only
 * between onResume and onStop, runs init() again with a new position.
 */
package net.duohuo.magappx.index;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.util.MonitorCenter;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.more.view.AllColumnPopuView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class IndexFragment extends TabFragment{
    FragmentStatePagerAdapter adapter;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.page)
    ViewPager pageView;
    @BindView(R.id.navi_action)
    View naviActionV;
    @BindView(R.id.navi_title)
    View navititlepicV;
    @BindView(R.id.feature_dot)
    View dotV;

    @BindView(R.id.navibar)
    NavibarView navibarView;

    @BindView(R.id.navigator_bar)
    View normalNaviV;

    @BindView(R.id.index_tab_shadow)
    View indexTabShadowV;


    @BindView(R.id.shadow_left)
    View shadowLeftV;


    @BindView(R.id.shadow_right)
    View shadowRightV;

    @BindColor(R.color.grey_bg)
    int grey_bg;


    private View view;
    /**
     * Tab list behind both the title strip and the pager; the uniqid of each tab forms the key
     * that init() compares.
     */
    List<Tab> tabs = new ArrayList<Tab>();
    /**
     * Raw JSON of the last applied config; the adapter parses it again to read each tab's uniqid.
     */
    String tabstring = "";
    /**
     * One slot per tab, filled lazily by the adapter's getItem(); a null slot means that page's
     * fragment is not built yet.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Becomes "1" once any applied config has a default tab, and this code never sets it back.
     */
    private String serverConfigIndexDefault = "-1";
    ListView listV;

    AppPreference appPreference;

    EventBus bus;

    ConfigService configService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so inflating, binding and the service lookups happen once per
        // fragment instance, and a recreated view hierarchy reuses the same bound views.
        if (view == null) {
            view = inflater.inflate(R.layout.index_fragment, null);
            configService = Ioc.get(ConfigService.class);
            ButterKnife.bind(this, view);
            bus = Ioc.get(EventBus.class);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IUtil.init(getActivity());
        appPreference = Ioc.get(AppPreference.class);
        // Emptying both lists makes the old key blank, so the first init() always counts as a
        // change and builds the pager.
        fragments = new ArrayList<>();
        tabs = new ArrayList<>();
        init(0);
        // Needs the arguments bundle to be set; a homePosition of 0 or more shows the NavibarView,
        // and a missing key falls back to -1 and the normal navigator bar.
        int newHomeStyle = getArguments().getInt("homePosition", -1);//是否新样式
        if (newHomeStyle >= 0) {
            navibarView.setData(newHomeStyle);
            navibarView.setVisibility(View.VISIBLE);
            normalNaviV.setVisibility(View.GONE);
        } else {
            navibarView.setVisibility(View.GONE);
            normalNaviV.setVisibility(View.VISIBLE);
        }
        // Fades from transparent to white toward the screen edges to hint that more tabs lie off
        // screen.
        ShapeUtil.shapeRectShadow(shadowLeftV, "#00FFFFFF", "#FFFFFFFF", GradientDrawable.Orientation.RIGHT_LEFT);
        ShapeUtil.shapeRectShadow(shadowRightV, "#00FFFFFF", "#FFFFFFFF", GradientDrawable.Orientation.LEFT_RIGHT);
    }

    /**
     * 菜单上的索引
     *
     * @param position
     */
    public void init(int position) {
        // Rebuilds the tab UI if the stored config's tab keys differ from the shown ones;
        // otherwise only selects position. It does nothing before the view exists, and it reports
        // a diagnostic and stops when the config is empty or the literal "null".
        if (getView() == null) {
            return;
        }
        String currentConfig = configService.loadPage("index_fragment");
        if (!TextUtils.isEmpty(currentConfig) && !"null".equals(currentConfig)) {
            // Records once, in preferences, that a usable config has been seen; the flag also
            // appears in the error report below.
            if (!appPreference.isFisrtToConfig) {
                appPreference.isFisrtToConfig = true;
                appPreference.commit();
            }
        } else {
            try {
                MonitorCenter.usedConfig = "usedConfig:" + currentConfig;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("enterConfig", MonitorCenter.enterConfig);
                jsonObject.put("loadConfig", MonitorCenter.loadConfig);
                jsonObject.put("usedConfig", MonitorCenter.usedConfig);
                jsonObject.put("isFisrtToConfig", appPreference.isFisrtToConfig + "");
                jsonObject.put("isCacheCleared", MonitorCenter.isCacheCleared);
                // Reads the config again so the report shows whether it is still missing at send
                // time.
                jsonObject.put("confirm", TextUtils.isEmpty(configService.loadPage("index_fragment")) || "null".equals(configService.loadPage("index_fragment")));
                MobclickAgent.reportError(getActivity(), new Exception(jsonObject.toJSONString()));
            } catch (Exception e) {
                MobclickAgent.reportError(getActivity(), new Exception("selferr"));
            }
            return;
        }
        // Key is each uniqid followed by a comma, e.g. tabs "a" and "b" give "a,b,"; only ids and
        // their order count, so a renamed tab with the same id does not trigger a rebuild.
        String oldKey = "";
        for (Tab tab : tabs) {
            oldKey += tab.uniqid + ",";
        }
        String newKey = "";
        List<Tab> temps = SafeJsonUtil.parseList(currentConfig, Tab.class);
        // An empty parsed list leaves the current tabs and pages in place.
        if (temps.size() == 0) {
            indexTabShadowV.setVisibility(View.GONE);
            return;
        }
        for (Tab t : temps) {
            newKey += t.uniqid + ",";
        }
        // Same keys mean the same tabs: only switch page, and only when position is inside the
        // list.
        if (!(tabstring == null || !StrUtil.md5(oldKey).equals(StrUtil.md5(newKey)))) {
            if (tabs.size() > 0 && (tabs.size() > position)) {
                pageView.setCurrentItem(position);
            }
            return;
        }
        tabstring = currentConfig;
        tabs = JSON.parseArray(tabstring, Tab.class);

        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        // Site flag 1 shows the "more" button, which opens a column popup for the current tab's
        // uniqid, and keeps the title strip visible even with one tab.
        boolean magExpand = siteConfig.is_open_index_multi_column == 1;

        indexTabShadowV.setVisibility(View.GONE);
        if (magExpand) {
            View allColumn = getView().findViewById(R.id.more);
            allColumn.setVisibility(View.VISIBLE);
            allColumn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AllColumnPopuView(getActivity(), tabs.get(pageView.getCurrentItem()).uniqid).show(getActivity());
                }
            });

        }

        if (tabs.size() <= 1 && !magExpand) {
            magicIndicator.setVisibility(View.GONE);
        } else {
            magicIndicator.setVisibility(View.VISIBLE);
        }

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        if (!magExpand) {
            // Without the "more" button the titles are laid out to fill the strip instead of
            // scrolling.
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabs.get(index).name);
                simplePagerTitleView.setNormalSize(16);
                simplePagerTitleView.setSelectedSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_dark_3));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the tab already shown refreshes it instead of reselecting it.
                        if (pageView.getCurrentItem() == index) {
                            refresh();
                        } else {
                            pageView.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;

            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.link));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        ViewPagerHelper.bind(magicIndicator, pageView);
        // Resets the slots to one null per tab so getItem() builds fresh fragments for the new
        // config.
        fragments.clear();
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(null);
            if ("1".equals(tabs.get(i).is_default)) {
                serverConfigIndexDefault = "1";
            }
        }
        if (getHost() != null && !TextUtils.isEmpty(getResources().getString(R.string.index_title))) {
            navititlepicV.setVisibility(View.GONE);
        }

        // Builds each page lazily from its tab link and caches it in fragments.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                if (fragments.get(i) != null) {
                    return fragments.get(i);
                }

                String url = tabs.get(i).link;
                Fragment fragment = UrlScheme.urlToFragment(url);
                // A blank Fragment is returned but not stored, so the next call tries the link
                // again.
                if (fragment == null) {//url拼错
                    return new Fragment();
                }
                Bundle args = fragment.getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                // Only the first tab is marked as the index page.
                if (i == 0) {
                    args.putString("_page", "index_page");
                }
                args.putString("indexDefault", tabs.get(i).is_default);
                args.putString("serverConfigIndexDefault", serverConfigIndexDefault);
                if (!TextUtils.isEmpty(tabstring)) {
                    // Reads the uniqid at the same index i from the raw JSON, so tabstring and
                    // tabs must hold the same entries in the same order.
                    JSONArray jsonArray = JSON.parseArray(tabstring);
                    String tab = jsonArray.getJSONObject(i).getString("uniqid");
                    args.putString("uniqid", tab);
                    args.putString("position", String.valueOf(i));
                }
                fragment.setArguments(args);

                fragments.set(i, fragment);//重置新的fragment
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void finishUpdate(ViewGroup vg) {
                try {
                    super.finishUpdate(vg);
                } catch (Exception e) {
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the ViewPager drop and recreate every page on
                // notifyDataSetChanged, so pages from the old tab set are not kept.
                return PagerAdapter.POSITION_NONE;//在切换Fragment的时候刷新正确的view
            }
        };
        // The left fade hides on the first page and the right fade on the last; with 3 tabs, page
        // 2 hides the right one.
        shadowLeftV.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        shadowRightV.setVisibility(position == tabs.size() - 1 ? View.GONE : View.VISIBLE);
        pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                shadowLeftV.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                shadowRightV.setVisibility(position == tabs.size() - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pageView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (tabs.size() > 0 && (tabs.size() > position)) {
            // After 300 ms a tab whose is_default is "1" wins over the requested position; e.g.
            // defaults "0","1","0" open page 1 even when position is 0.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean findConfig = true;
                    //优先打开配置索引
                    for (int i = 0; i < tabs.size(); i++) {
                        if ("1".equals(tabs.get(i).is_default)) {
                            pageView.setCurrentItem(i);
                            findConfig = false;
                            break;
                        }
                    }
                    if (findConfig) {
                        pageView.setCurrentItem(position);
                    }
                }
            }, 300);
        }
    }

    /**
     * Created with the fragment, so the delayed tab selection in init() runs on the looper of the
     * thread that created it.
     */
    Handler handler = new Handler();


    @Override
    public void refresh() {
        Fragment fragment = null;
        if (fragments.size() > pageView.getCurrentItem()) {
            fragment = fragments.get(pageView.getCurrentItem());
        }
        if (fragment != null && fragment.getView() != null) {
            listV = (ListView) fragment.getView().findViewById(R.id.listview);
        }
        if (listV != null) {
            // At top means the first row is visible and its top edge is at 0; a list with no
            // children counts as not on top.
            boolean isOnTop = listV.getFirstVisiblePosition() == 0 && listV.getChildAt(0) != null && (listV.getChildAt(0).getTop() == 0);
            if (isOnTop) {
                if (listV instanceof MagListView)
                    ((MagListView) listV).autoRefresh();
            } else {
                listV.smoothScrollToPosition(0);
                // The smooth scroll may not end exactly at the first row, so after 900 ms the list
                // jumps to row 0.
                listV.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        listV.setSelection(0);

                    }
                }, 900);
            }
        } else if (fragment != null) {
            ((TabFragment) fragment).refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appPreference.hasSeeSearchUpdate) {
            dotV.setVisibility(View.GONE);
        }
        // The listener is keyed by class name, and event param 0 must be an Integer tab position;
        // onStop removes it, so changes sent while stopped are not handled.
        Ioc.get(EventBus.class).registerListener("index_fragment_change", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                init((Integer) event.getParams()[0]);
                return super.doInUI(event);
            }
        });

    }


    @Override
    public void onStop() {
        super.onStop();
        Ioc.get(EventBus.class).unregisterListener("index_fragment_change", getClass().getSimpleName());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the hidden state to the page now shown, so that page can react when the whole
        // index fragment is hidden or shown.
        if (fragments.size() > pageView.getCurrentItem()) {
            Fragment fragment = fragments.get(pageView.getCurrentItem());
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }


    @OnClick(R.id.navi_action)
    public void onNavActionClick(View v) {

    }
}
