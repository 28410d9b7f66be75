/*
 * Builds a circle home screen with three parts: a header filled from the server's recommendation
 * data, a row of category tabs, and a ViewPager whose pages are created lazily, one per tab.
 * onCreateView sets circleId from the intent; if that is empty it tries the site config's
 * tabcontent, then a fixed fallback string. onActivityCreated wires pull-to-refresh and sends the
 * info request. On success the request fills catArray, tabs and a fragments list padded with nulls
 * to the same length, then creates the pager adapter and binds the tab view to the pager.
 * Pull-to-refresh works on whichever page is current and reports its outcome back to the sticky
 * layout.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.duohuo.magappx.common.view.SecTabView;
import net.duohuo.magappx.main.indextab.TabFragment;

public class TestShowIndexListFragment extends TabFragment {

    @BindView(R.id.tabs)
    SecTabView tabBox;

    @BindView(R.id.topbox)
    LinearLayout topBoxV;

    @BindView(R.id.sticky)
    RefreshScollStickyNavLayout stickyNavLayout;

    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;


    List<Tab> tabs;

    /**
     * Raw cat_info array, read by pager position next to tabs; both come from the same response,
     * so their indexes match.
     */
    JSONArray catArray;

    FragmentStatePagerAdapter pagerAdapter;

    /**
     * Cache with one slot per tab; a slot stays null until getItem builds that tab's page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Handed to each page fragment in its arguments under "circle_id".
     */
    String circleId;

    SiteConfig config;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_show_index_list,null);
        ButterKnife.bind(this,view);
        circleId = getActivity().getIntent().getStringExtra("circleId");
        config = Ioc.get(SiteConfig.class);
        // With no circleId in the intent, the screen acts as a main tab, so the navigation title
        // is set from the tab_mid string.
        if (TextUtils.isEmpty(circleId)) {
            if (config.tabcontent != null) {
                circleId = config.tabcontent.getString("circle_id");
            }
            if (TextUtils.isEmpty(circleId)) {
                circleId = "tab_" + "circle_id";
            }
            TextView titleV = (TextView) view.findViewById(R.id.navi_title);
            titleV.setText(getResources().getString(R.string.tab_mid));
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stickyNavLayout.setObserverView(tabBox);
        stickyNavLayout.setOnRefreshListener(new RefreshScollStickyNavLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                //这里仍然要注意空指针问题

                try {
                    if (pagerAdapter != null) {
                        // The cast assumes the current page is a BaseFragment. The blank Fragment
                        // returned for an unmapped tab fails the cast, and a null adapter fails on
                        // the next call; both end in the catch below, which closes the indicator
                        // with "刷新失败".
                        DataPageAdapter<JSONObject> adapter = ((BaseFragment)pagerAdapter.getItem(viewPager.getCurrentItem())).getAdapter();
                        if (pagerAdapter != null) {
                            // Set before refresh() so that, when the page's load finishes, the
                            // sticky layout's top indicator is closed with "刷新完成" or the server's
                            // message.
                            adapter.setTempOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                                @Override
                                public void onLoadSuccess(Task task, int size) {
                                    // With no result, onTopBack is not called from this callback.
                                    if (task.getResult() == null) {
                                        return;
                                    }
                                    stickyNavLayout.onTopBack(true, task.getResult().success() ? "刷新完成" : task.getResult().msg());
                                }
                            });
                            adapter.refresh();
                        }
                    }
                }catch (Exception e) {
                    stickyNavLayout.onTopBack(true, "刷新失败");
                }

            }
        });

        Net net = Net.url("http://app.site.example/mag/circle/v2/show/circleInfoV2");
        // The request runs without a progress indicator.
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    catArray = SafeJsonUtil.getJSONArray(result.json(), "cat_info");
                    // Padding with nulls gives each tab index a slot, so fragments.get and
                    // fragments.set in getItem stay in range.
                    for (int i = 0; i < catArray.size(); i++) {
                        fragments.add(null);
                    }
                    tabs = SafeJsonUtil.parseList(catArray, Tab.class);
                    tabBox.addTabs(tabs);
                    // Header views are built from the opration_recommend array, and the wrap
                    // layout is then added after them at the bottom of topBoxV.
                    JSONArray recommend = (JSONArray)result.get("opration_recommend");
                    DataViewUtil.addView(topBoxV, recommend);

                    topBoxV.addView(
                            LayoutInflater.from(getActivity()).inflate(R.layout.dataview_wrap_layout_q, null)
                    );

                    pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            // A cached page is returned as is, so each tab's fragment is built
                            // once for the life of this fragments list.
                            if (fragments.get(position) != null) {
                                return fragments.get(position);
                            }
                            Fragment fragment = null;
                            JSONObject tabinfo = SafeJsonUtil.getJSONObjectFromArray(catArray, position);
                            //系统tab
                            if ("1".equals(SafeJsonUtil.getString(tabinfo, "system"))) {
                                if ("1".equals(SafeJsonUtil.getString(tabinfo, "cat_id"))) {
                                    fragment = new  ShowDynamicFragment();
                                } else if ("2".equals(SafeJsonUtil.getString(tabinfo, "cat_id"))) {
                                    fragment = new  ShowFrendFragment();
                                } else if ("3".equals(SafeJsonUtil.getString(tabinfo, "cat_id"))) {
                                    fragment = new  ShowVideoFragment();
                                }else if ("4".equals(SafeJsonUtil.getString(tabinfo, "cat_id"))) {
                                    fragment = new  ShowFrendFragment();
                                }
                            } else {
                                fragment = UrlScheme.urlToFragment(tabs.get(position).link);
                            }
                            // The blank placeholder is not stored in fragments, so a later getItem
                            // call for this position tries to build the page again.
                            if (fragment == null) {
                                return new Fragment();
                            }
                            // Pages are made non-refreshable both through the setter and through
                            // the "refreshable" argument, because pull-to-refresh is handled by
                            // the onRefresh listener above.
                            if (fragment instanceof BaseFragment) {
                                ((BaseFragment)fragment).setRefreshable(false);
                            }
                            // Existing arguments are kept, and the two keys are added to them.
                            Bundle bundle = fragment.getArguments();
                            if (bundle == null) {
                                bundle = new Bundle();
                            }
                            bundle.putBoolean("refreshable", false);
                            bundle.putString("circle_id",circleId);
                            fragment.setArguments(bundle);

                            fragments.set(position, fragment);
                            return fragments.get(position);
                        }

                        @Override
                        public int getCount() {
                            // Returns 0 until the info response has filled tabs.
                            return tabs == null ? 0 : tabs.size();
                        }

                        @Override
                        public void finishUpdate(ViewGroup container) {
                            // A NullPointerException from the base finishUpdate is swallowed so
                            // the pager update does not crash.
                            try {
                                super.finishUpdate(container);
                            } catch (NullPointerException nullPointerException) {
                            }
                        }


                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            super.destroyItem(container, position, object);
                        }

                        // 返回POSITION_NONE,让ViewPager重建页面
                        @Override
                        public int getItemPosition(Object object) {

                            return POSITION_NONE;
                        }

                    };
                    viewPager.setAdapter(pagerAdapter);
                    // Selects the first tab before the tab view is bound to the pager.
                    viewPager.setCurrentItem(0);
                    tabBox.bindPage(viewPager);
                }
            }
        });
        // Made visible right away, before the info request returns; the pager stays empty until
        // its adapter is set.
        tabBox.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }
}
