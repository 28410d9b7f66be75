/*
 * Top-level tab for the circle section. It hosts a ViewPager of plain Views, taken from
 * CircleIndexFragment and, when BuildConfig.circleIndexFind is set, also from
 * CircleSquareFragment. The header tabs in naviTabs and the pager stay in step through setTab: tab
 * clicks call it with the tab's index, and page swipes call it with the page's position.
 * onCreateView only inflates and binds, while onActivityCreated builds the pages, listeners and
 * header state, so it relies on the bound fields. A "homePosition" argument decides whether the
 * NavibarView or the normal navigator bar is shown.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.SimplePageAdapter;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.main.indextab.TabFragment;

public class CircleTabFragment extends TabFragment {
    @BindView(R.id.navi_tabs)
    LinearLayout naviTabs;

    @BindView(R.id.navi_title)
    TextView naviTitle;

    @BindView(R.id.navi_action)
    View naviActionV;

    @BindView(R.id.navigator_bar)
    View normalNaviV;

    @BindView(R.id.navibar)
    NavibarView navibarView;

    @BindView(R.id.page)
    ViewPager pageV;

    @BindColor(R.color.grey_bg)
    int grey_bg;
    /**
     * Page views indexed by pager position; createViewAt returns these same instances rather than
     * creating new ones.
     */
    View[] fragments;
    ViewGroup view;
    FragmentPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(R.layout.circle_tab_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IUtil.init(getActivity());
        naviTitle.setText(getResources().getString(R.string.tab_circle));
        ((TextView) ((ViewGroup) naviTabs.getChildAt(0)).getChildAt(0)).setText(getString(R.string.tab_circle));
        // The same flag shows either the single title or the tab strip, never both.
        naviTitle.setVisibility(net.duohuo.magapp.BuildConfig.circleIndexFind ? View.GONE : View.VISIBLE);
        naviTabs.setVisibility(net.duohuo.magapp.BuildConfig.circleIndexFind ? View.VISIBLE : View.GONE);
        final CircleIndexFragment friendIndexFragment = new CircleIndexFragment(getActivity());
        friendIndexFragment.getView();
        // With the flag set, page 0 is the circle index view and page 1 is the square view;
        // otherwise only page 0 exists.
        if(net.duohuo.magapp.BuildConfig.circleIndexFind){
            CircleSquareFragment squareFragment = new CircleSquareFragment(getActivity());
            fragments = new View[]{friendIndexFragment.getView(), squareFragment.getView()};
        } else {
            fragments = new View[]{friendIndexFragment.getView()};
        }
        // Each tab reports its own position among naviTabs' children, so the tab order must match
        // the page order in fragments.
        for (int i = 0; i < naviTabs.getChildCount(); i++) {
            naviTabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTab(naviTabs.indexOfChild(v));
                }
            });
        }
        SimplePageAdapter adapter = new SimplePageAdapter(getActivity(), new SimplePageAdapter.PageViewBuild() {
            @Override
            public int getCount() {
                // Must equal fragments.length (2 or 1), otherwise createViewAt would index past
                // the array.
                return net.duohuo.magapp.BuildConfig.circleIndexFind ? 2 : 1;
            }

            @Override
            public View createViewAt(int position) {
                return fragments[position];
            }
        });
        pageV.setAdapter(adapter);
        pageV.setCurrentItem(0);
        adapter.notifyDataSetChanged();
        // Swiping pages updates the tab highlight; setTab then sets the pager to the page that is
        // already current.
        pageV.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Highlights the first tab, matching the pager's initial page 0.
        setTab(0);


        // Assumes arguments are present; a missing key gives -1, which selects the normal
        // navigator bar. For example, homePosition 2 passes 2 to navibarView.setData, shows the
        // navibar and hides normalNaviV.
        int tabPosition = getArguments().getInt("homePosition", -1);
        if (tabPosition >= 0) {
            navibarView.setData(tabPosition);
            navibarView.setVisibility(View.VISIBLE);
            normalNaviV.setVisibility(View.GONE);
        } else {
            navibarView.setVisibility(View.GONE);
            normalNaviV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 高亮选中的标签并切换页面
     */
    public void setTab(int position) {
        // When the navigator background is not white, the selected color is replaced by
        // navigator_title, which is also the unselected color. Selected tabs then differ only by
        // alpha (1 versus 0.8) and the visible indicator.
        int link_color = getResources().getColor(R.color.link);
        int unlink_color = getResources().getColor(R.color.navigator_title);
        int nabigator_color = getResources().getColor(R.color.navigator_bg);
        if (nabigator_color != getResources().getColor(R.color.white)) {
            link_color = getResources().getColor(R.color.navigator_title);
        }
        for (int i = 0; i < naviTabs.getChildCount(); i++) {
            // Each tab must be a ViewGroup with its TextView at child 0 and its indicator at child
            // 1, or these casts fail.
            ViewGroup viewGroup = (ViewGroup) naviTabs.getChildAt(i);
            TextView tv = (TextView) viewGroup.getChildAt(0);
            View indicatorV = viewGroup.getChildAt(1);
            ViewHelper.setAlpha(tv, (i == position ? 1 : 0.8f));
            tv.setTextColor((i == position ? link_color : unlink_color));
            indicatorV.setVisibility((i == position ? View.VISIBLE : View.GONE));
        }
        pageV.setCurrentItem(position);
    }

    @OnClick(R.id.navi_action)
    public void onNavActionClick(View view) {
        // Opens the group category index screen through the URL scheme proxy.
        UrlSchemeProxy.groupCateIndex(getActivity()).go();
    }
    private boolean isShowRightTiped = false;


}
