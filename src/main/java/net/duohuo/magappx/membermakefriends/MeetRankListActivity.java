/*
 * Shows a three-tab ranking of users for the "meetRank" scheme, but only for a logged-in user and
 * only after a location fix. onCreate checks login and wires the two navigation actions, then
 * getPermission either asks for location permission or goes straight to initLocation. A permission
 * result, or a return from the app settings page, re-enters that same path. The location listener
 * fills the shared locationBean and calls initData, which builds the recent-online strip,
 * pull-to-refresh, tab indicator and pager. The style field and the onChangStyleListener list
 * carry the display mode to the fragments, matched by index.
 */
package net.duohuo.magappx.membermakefriends;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.chat.bean.LocationBean;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.membermakefriends.dataview.RecentOnlineUserDataView;
import net.duohuo.magappx.membermakefriends.fragment.MeetRankListFragment;
import net.duohuo.magappx.membermakefriends.model.MeetUserItem;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 榜单
 */
@SchemeName("meetRank")
public class MeetRankListActivity extends MagBaseActivity{
    @BindView(R.id.layout)
    View layoutV;  //内容布局
    @BindView(R.id.visit_box)
    View visitBoxV;  //拒绝权限提示布局
    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager pageView;
    @BindView(R.id.topbox)
    LinearLayout topBoxV; //顶部容器
    @BindView(R.id.sticky)
    RefreshScollStickyNavLayout stickyNavLayout;
    @BindView(R.id.icon_view) ImageView iconViewV;
    @BindView(R.id.text)
    TextView textView;
    /**
     * The three tab fragments in tab order. getItem hands out these same instances, and the style
     * loops use their positions to pick listeners.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Read by index in the navigator adapter, whose count is fixed at 3, so this array must hold
     * at least three titles.
     */
    String[] tabs = {"人气", "新人", "附近"};
    private FragmentPagerAdapter pagerAdapter;
    //声明LocationClient类
    public LocationClient mLocationClient;
    /**
     * Matched in onRequestPermissionsResult, where any other request code falls into the denied
     * branch and shows visitBoxV.
     */
    private final int PERMISSION_REQUEST_CODE = 1;  //权限请求码
    final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Filled by the location listener before initData runs. initData sends these coordinates to
     * the online-users request and into every tab fragment's arguments.
     */
    public LocationBean locationBean = new LocationBean();
    /**
     * 1 selects the "宫格" icon and label, and any other value selects the "大图" ones. Starting from
     * 2, the first toggle switches to 1.
     */
    public int style = 2;  //宫格、大图模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_rank_list);
        setTitle(getResources().getString(R.string.meet_rank_title));
        // Hidden at start and shown only when location permission is refused.
        visitBoxV.setVisibility(View.GONE);
        // Without login the activity opens the login page and finishes, so no permission request
        // or location lookup starts.
        if (!UserApi.checkLogin()) {
            UrlSchemeProxy.login(this).go();
            finish();
            return;
        }
        // Before opening the match page, this resets the action icon to its _n image through
        // setRedDotView(false).
        getNavigator().setAction(R.drawable.meet_navi_btn_matchcenter_n, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRedDotView(false);
                UrlSchemeProxy.meetLike(getActivity()).go();
            }
        });
        // Opens ScreenActivity with a bare Intent and no extras.
        getNavigator().setSecondAction(R.drawable.meet_navi_btn_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScreenActivity.class);
                startActivity(intent);
            }
        });
        //请求权限
        getPermission();
    }

    /**
     * 动态获取权限
     */
    private void getPermission() {
        PermissionsChecker permissionsChecker = new PermissionsChecker(getActivity());
        // A true result leads to requestPermissions, whose answer comes back in
        // onRequestPermissionsResult. A false result goes straight to locating.
        boolean permissions = permissionsChecker.judgePermissions(PERMISSIONS); //判断是否缺少权限
        if (permissions) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {
            initLocation();
        }
    }

    /**
     * 获取地址位置
     */
    public void initLocation() {
        // Undoes the denied state, for example when the user comes back from settings with
        // permission granted.
        visitBoxV.setVisibility(View.GONE);
        layoutV.setVisibility(View.VISIBLE);
        //声明LocationClient类
        mLocationClient = new LocationClient(getActivity());
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        //定位参数
        option.setOpenGps(true); //打开GPS
        // The latitude and longitude stored below are in bd09ll coordinates, and those values go
        // to the server and the fragments as they are.
        option.setCoorType("bd09ll");//设置定位坐标类型;
        //设置定位参数
        mLocationClient.setLocOption(option);
        //注册监听函数
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is ignored and the client keeps running, so initData waits for a
                // later callback.
                if (location == null) return;
                locationBean.setLatitude(location.getLatitude());
                locationBean.setLongitude(location.getLongitude());
                initData();
                // Stopping after the first usable fix ends updates from this client. Each new
                // initLocation call creates a fresh client.
                mLocationClient.stop();
            }
        });
        //开启定位
        mLocationClient.start();
    }

    /**
     * 请求权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant counts only when the code is 1 and hasAllPermissionsGranted finds no
        // PERMISSION_DENIED. Otherwise the content is swapped for the prompt box.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            initLocation();
        } else {
            // 没被允许
            visitBoxV.setVisibility(View.VISIBLE);
            layoutV.setVisibility(View.GONE);
        }
    }

    /**
     * 判断权限是否全部授予
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty grantResults array has nothing to reject, so it returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs once a fix is known. It adds the recent-online strip to topBoxV and loads it from
     * latelyOnline with the coordinates. It then wires refresh and the strip's fade, and sets up
     * three fragments, the tab navigator and the pager adapter.
     */
    private void initData() {
        final RecentOnlineUserDataView onlineUserDataView = new RecentOnlineUserDataView(getActivity(), true);
        topBoxV.addView(onlineUserDataView.getRootView());
        Net net = Net.url(API.MemberMakeFriends.latelyOnline);
        net.param("longitude", locationBean.getLongitude());
        net.param("latitude", locationBean.getLatitude());
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // onlineUserDataView is a final local set before the request, so only
                // result.success() decides whether the strip gets data.
                if (result.success() && onlineUserDataView != null) {
                    onlineUserDataView.setData(SafeJsonUtil.parseList(result.getList(), MeetUserItem.class));
                }
            }
        });
        stickyNavLayout.setObserverView(findViewById(R.id.observer));
        stickyNavLayout.setOnRefreshListener(new RefreshScollStickyNavLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only the current tab's list. Any exception while finding or
                // refreshing that adapter ends the header with "刷新失败".
                try {
                    if (pagerAdapter != null) {
                        BaseFragment curFragment = (BaseFragment) pagerAdapter.getItem(pageView.getCurrentItem());
                        final DataPageRecycleAdapter dataPageRecycleAdapter = curFragment.getDataPageRecycleAdapter();
                        if (dataPageRecycleAdapter != null) {
                            // The temporary callback reports the refresh outcome: "刷新完成" on
                            // success, or the server's message on failure.
                            dataPageRecycleAdapter.setTempOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                                @Override
                                public void onLoadSuccess(Task task, int page) {
                                    // Only a page-1 load counts as the refresh result, so later
                                    // paging through the same adapter leaves the header alone.
                                    if (page == 1) {
                                        stickyNavLayout.onTopBack(true, task.getResult().success() ? "刷新完成" : task.getResult().msg());
                                    }
                                }
                            });
                            dataPageRecycleAdapter.refresh();
                        }
                    }
                } catch (Exception e) {
                    stickyNavLayout.onTopBack(true, "刷新失败");
                }
            }
        });
        // 滑动时顶部在线用户渐隐
        stickyNavLayout.setScrollStatedChangeListener(new RefreshScollStickyNavLayout.ScrollStatedChange() {
            @Override
            public void onChange(boolean expend, float workS) {
                // Alpha is 1 minus workS. For example, a workS of 0.25 gives alpha 0.75, and 1
                // makes the strip transparent.
                onlineUserDataView.getRootView().setAlpha(1 - workS);
            }
        });

        // Three instances of the same fragment class. They differ only in the orderType that
        // getItem puts in their arguments.
        fragments.add(new MeetRankListFragment());
        fragments.add(new MeetRankListFragment());
        fragments.add(new MeetRankListFragment());
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabs[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.grey_light));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager. ViewPagerHelper.bind below keeps the
                        // indicator in step with swipes.
                        pageView.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(ContextCompat.getColor(getActivity(), R.color.grey_dark));
                return indicator;
            }

            @Override
            public int getCount() {
                // Fixed at 3 instead of reading tabs.length or fragments.size().
                return 3;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, pageView);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Arguments are rebuilt on every getItem call. orderType is position + 1: the
                // first tab gets 1 and the third tab ("附近") gets 3.
                Bundle bundle = new Bundle();
                bundle.putDouble("longitude", locationBean.getLongitude());
                bundle.putDouble("latitude", locationBean.getLatitude());
                // Set to false because refresh is driven by the sticky layout's header, not by the
                // fragment.
                bundle.putBoolean("refreshable", false); // 禁止刷新
                bundle.putInt("orderType", position + 1);
                fragments.get(position).setArguments(bundle);
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public long getItemId(int position) {
                //给每个fragment一个id,notifyDataSetChanged后，fragment会重新生成，达到刷新效果.
                return fragments.get(position).hashCode();
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                // Any exception from the base finishUpdate is swallowed, so the pager keeps
                // running instead of crashing the activity.
                try {
                    super.finishUpdate(container);
                } catch (Exception e) {
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE marks every page as changed on notifyDataSetChanged. Together with
                // the hashCode ids from getItemId, this lets a data change rebuild the pages.
                return POSITION_NONE;
            }
        };
        // With only three pages and a limit of 3, every tab stays attached, so style changes reach
        // tabs that are not on screen.
        pageView.setOffscreenPageLimit(3);
        pageView.setAdapter(pagerAdapter);
        pageView.setCurrentItem(0);
        stickyNavLayout.setSystemTime(System.currentTimeMillis());
    }

    @OnClick(R.id.visit)
    public void visitClick() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under code 10, whatever the resultCode, fires the "loaction" event and
        // re-runs getPermission, which either locates or asks again.
        if (requestCode == 10) {
            Ioc.get(EventBus.class).fireEvent("loaction");
            getPermission();
        }
    }

    public void setRedDotView(boolean istrue) {
        // true shows the _f image and false shows the _n image on the first navigation action.
        getNavigator().getNaviActionV().setImageResource(istrue ? R.drawable.meet_navi_btn_matchcenter_f : R.drawable.meet_navi_btn_matchcenter_n);
    }
    /**
     * Set to false by the first style change through onCallback or onChangeStyleClick.
     */
    public boolean isFirst =  true;  //是否是首次操作
    /**
     * Both style loops call get(i) for each fragment index, so this list needs one listener per
     * fragment, registered in pager order.
     */
    public List<OnChangStyleListener> onChangStyleListener = new ArrayList<>(); //改变模式监听集合

    /**
     * Sets the given style instead of toggling it, updates the icon and label, then notifies every
     * listener.
     */
    public void onCallback(int style) {
        isFirst = false;
        this.style = style;
        iconViewV.setImageResource(this.style == 1 ? R.drawable.navigation_arrangement_palace : R.drawable.navigation_arrangement_big);
        textView.setText(this.style == 1 ? "宫格" : "大图");
        // Both branches call the listener at index i, because the current item equals i in the
        // first branch, so every fragment gets the new style.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == pageView.getCurrentItem()) {
                onChangStyleListener.get(pageView.getCurrentItem()).onChangStyle(this.style);
            } else {
                onChangStyleListener.get(i).onChangStyle(this.style);
            }
        }
    }

    @OnClick(R.id.change_style)
    public void onChangeStyleClick() {
        // The list is created at declaration, so this check passes unless the field is set to null
        // elsewhere. The toggle turns 1 into 2 and any other value into 1, so the initial 2
        // becomes 1.
        if (onChangStyleListener != null) {
            isFirst = false;
            if (style == 1) {
                style = 2;
            } else {
                style = 1;
            }
            iconViewV.setImageResource(style == 1 ? R.drawable.navigation_arrangement_palace : R.drawable.navigation_arrangement_big);
            textView.setText(style == 1 ? "宫格" : "大图");
            for (int i = 0; i < fragments.size(); i++) {
                if (i == pageView.getCurrentItem()) {
                    onChangStyleListener.get(pageView.getCurrentItem()).onChangStyle(style);
                } else {
                    onChangStyleListener.get(i).onChangStyle(style);
                }
            }
        }
    }

    /**
     * 添加回调监听
     * @param listener
     */
    public void AddOnChangStyleListener(OnChangStyleListener listener) {
       // contains uses equals, so adding the same listener twice keeps a single entry and the
       // order of first registration.
       if (!onChangStyleListener.contains(listener)) {
           onChangStyleListener.add(listener);
       }
    }

    /**
     * Implemented by whatever reacts to a display-mode change. It receives the activity's current
     * style value.
     */
    public interface OnChangStyleListener {
        void onChangStyle(int style);
    }
}
