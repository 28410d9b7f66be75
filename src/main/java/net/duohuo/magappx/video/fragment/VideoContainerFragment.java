/*
 * Loads the video column list once, then builds a tab strip and a pager with one MovieListFragment
 * per column, each given its column's id. The pager adapter keeps no fragment references, so page
 * finds a column's live fragment among the child fragments by that id. On every page change, the
 * page left is paused and the new one resumed through FragmentLifecycle, and refresh reaches the
 * shown column's fragment the same way.
 */
package net.duohuo.magappx.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The video columns as tabs ("videoColumn"): one column's video list (MovieListFragment) per page;
 * the page left stops its video.
 */
@FragmentSchemeName("videoColumn")
public class VideoContainerFragment extends TabFragment {

    public static final String URL = API.host + "/mag/info/v1/video/columnList";

    MagicIndicator indicator;
    ViewPager pager;
    /**
     * Empty until the list arrives, so the pager and the tabs have nothing to show before that.
     */
    JSONArray columns = new JSONArray();
    /**
     * Index of the page selected last, read as the page being left on the next change; it starts
     * at 0, the pager's first page.
     */
    int current;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ma_tab_pager_fragment, container, false);
        indicator = view.findViewById(R.id.magicIndicator);
        pager = view.findViewById(R.id.page);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sends step 50 and shows no progress dialog.
        Net.url(URL).param("step", 50).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A failed reply is dropped, and so is one that arrives after the view is gone.
                if (result.success() && getView() != null) {
                    columns = result.getList();
                    showColumns();
                }
            }
        });
    }

    void showColumns() {
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment for each call; the state adapter may destroy pages and recreate
                // them as they scroll away.
                MovieListFragment fragment = new MovieListFragment();
                Bundle args = new Bundle();
                // The column's id is the only argument, and page later matches fragments by it.
                args.putString("columnId", SafeJsonUtil.getString(columns.getJSONObject(position), "id"));
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return columns.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The look-up happens at change time, so a page that isn't alive is skipped.
                FragmentLifecycle left = page(current);
                if (left != null) {
                    left.onFragmentPause();
                }
                current = position;
                FragmentLifecycle shown = page(position);
                if (shown != null) {
                    shown.onFragmentResume();
                }
            }
        });
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columns.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(SafeJsonUtil.getString(columns.getJSONObject(index), "name"));
                title.setNormalColor(getResources().getColor(R.color.grey_dark_3));
                title.setSelectedColor(getResources().getColor(R.color.grey_dark));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped title moves the pager to its column.
                        pager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                line.setColors(getResources().getColor(R.color.link));
                return line;
            }
        });
        indicator.setNavigator(navigator);
        // Keeps the indicator line and the titles in step with the pager's scrolling.
        ViewPagerHelper.bind(indicator, pager);
    }

    /** The page's fragment when it is alive. */
    FragmentLifecycle page(int position) {
        // Compares each live MovieListFragment's columnId with the column at position; the first
        // match wins, and an out-of-range position or no match gives null.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof MovieListFragment && f.getArguments() != null && position < columns.size()
                    && SafeJsonUtil.getString(columns.getJSONObject(position), "id").equals(f.getArguments().getString("columnId"))) {
                // The cast relies on MovieListFragment implementing FragmentLifecycle.
                return (FragmentLifecycle) f;
            }
        }
        return null;
    }

    @Override
    public void refresh() {
        // Before the columns load, page finds nothing, so refresh does nothing.
        FragmentLifecycle shown = page(pager.getCurrentItem());
        if (shown instanceof TabFragment) {
            ((TabFragment) shown).refresh();
        }
    }
}
