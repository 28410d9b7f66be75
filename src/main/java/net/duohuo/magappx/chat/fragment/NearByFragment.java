/*
 * Shows a nearby tab with two location-based lists, nearby posts and nearby people, which share
 * one list view and are swapped by a header tab bar. Control runs onActivityCreated, then
 * getPermission, then the permission result, then initLocation; the first location fix calls init,
 * which builds both paged adapters, the list headers and the load callbacks. Tab clicks reach the
 * handler after a 100 ms delay, and the handler swaps the adapter. locationBean, obj (the last
 * channel_info) and tab are shared by the adapters, the floating post button and the sex filter.
 * The scroll listener pins the tab bar and slides the floating button.
 */
package net.duohuo.magappx.chat.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.bean.LocationBean;
import net.duohuo.magappx.chat.bean.NearByUserInfo;
import net.duohuo.magappx.chat.dataview.NearPeopleDataView;
import net.duohuo.magappx.chat.util.CustomerDialog;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.chat.view.dialog.NearByBottomDialog;
import net.duohuo.magappx.circle.show.dataview.ShowItemDataView;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;

/**
 * 附近
 */
@FragmentSchemeName("nearby")
public class NearByFragment extends TabFragment implements ShowListHeadTab.OnTabChangeListener, AbsListView.OnScrollListener {
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Both location permissions are checked and requested together as one group.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @BindView(R.id.navigator_bar)
    ViewGroup viewGroup;

    @BindView(R.id.listview)
    MagListView listview;

    /**
     * The empty-state views are inflated in init and added as the last list header, so they appear
     * between the tab bar and the rows.
     */
    ViewGroup emptyView;
    ImageView listEmptyImage;
    TextView listEmptyText;

    @BindView(R.id.forground)
    ImageView forgroundV;
    @BindView(R.id.float_ad)
    FrescoImageView floatAdV;
    @BindView(R.id.floatButton)
    ImageView floatAd;

    @Inject
    EventBus bus;

    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;
    ShowListHeadTab tabs;

    View listEmptyView;
    /**
     * Nearby posts (tab 0); the adapter is the list's adapter after init and after any tab switch
     * other than 1.
     */
    DataPageAdapter dynamicAdapter; //发现
    /**
     * Nearby people (tab 1); loaded in init but shown only after the handler receives message 1.
     */
    DataPageAdapter userAdapter; //人

    private LocationClient mLocationClient;
    LocationClientOption option;

    private CustomerDialog mDialog;

    private NearByBottomDialog dialog;

    LinearLayout topLayout;

    /**
     * Holds the first location fix; init sends its coordinates as the request parameters, and
     * loadAd passes them to the post composer.
     */
    private LocationBean locationBean = new LocationBean();

    /**
     * Holds the latest non-null channel_info from the posts response; loadAd and the handler read
     * is_open_post and the circle fields from it.
     */
    JSONObject obj = new JSONObject();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_list_tab_activity, null);
        // Binding must happen here, because onActivityCreated and the rest of the code use the
        // bound views at once.
        ButterKnife.bind(this, view);
        ProxyTool.inject(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The foreground animation is the loading indicator; it stays visible until a load
        // callback hides it.
        forgroundV.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) forgroundV.getDrawable();
        animationDrawable.start();
        viewGroup.setVisibility(View.GONE);

        floatAd.setVisibility(View.GONE);
        // Drops any pending near_post events before the listener is registered in onResume.
        bus.clearEvents("near_post");

        mDialog = new CustomerDialog(getActivity(), "加载中...");
        dialog = new NearByBottomDialog(getActivity());

        listview.setBackgroundResource(R.color.grey_bg);
        // Nothing is loaded yet; the adapters are built only after a location fix arrives through
        // getPermission and initLocation.
        getPermission();
    }

    /**
     * Called from the location callback, after the view and activity have been checked to still
     * exist. Each call builds new adapters and adds four more headers, so it relies on the
     * location client stopping after its first fix.
     */
    public void init() {
        dynamicAdapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v1/User/catNearActivityPage", ShowItem.class, ShowItemDataView.class) {

        };

        dynamicAdapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int nextpage) {
                // On success the list is parsed from the "list" array, and channel_info is kept
                // for loadAd. On failure the builder returns null.
                if (result.success()) {
                    JSONArray jsonArray = result.json().getJSONArray("list");
                    if ((JSONObject) result.get("channel_info") != null) {
                        obj = (JSONObject) result.get("channel_info");
                    }
                    return TypeBean.parseList(jsonArray.toJSONString(), ShowItem.class);
                }
                return null;
            }
        });

        // A coordinate equal to Double.MIN_VALUE or to 0 counts as no fix and is sent as an empty
        // string. For example, longitude 0 gives lng "", while 116.4 is sent as 116.4.
        Object lng = locationBean.getLongitude() != Double.MIN_VALUE && locationBean.getLongitude() != 0 ? locationBean.getLongitude() : "";
        Object lat = locationBean.getLatitude() != Double.MIN_VALUE && locationBean.getLatitude() != 0 ? locationBean.getLatitude() : "";
        dynamicAdapter.param("lng", lng);
        dynamicAdapter.param("lat", lat);
        dynamicAdapter.param("sex", 0);

        dynamicAdapter.cache();
        dynamicAdapter.next();
        // isShowLine is set after next() has been called, so it is set while the first page
        // request may already be running.
        dynamicAdapter.set("isShowLine", "true");
        dynamicAdapter.hideProgress();

        topLayout = new LinearLayout(getActivity());
        topLayout.setOrientation(LinearLayout.VERTICAL);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dataview_wrap_layout_q, null);

        tabs = new ShowListHeadTab(getActivity());

        tabs.setVisible(View.INVISIBLE);
        tabs.setOnTabChangeListener(this);
        tabs.setVisible(View.VISIBLE);

        listEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_list_empty, null);
        emptyView = (ViewGroup) listEmptyView.findViewById(R.id.listview_empty);
        listEmptyImage = (ImageView) listEmptyView.findViewById(R.id.list_empty_image);
        listEmptyText = (TextView) listEmptyView.findViewById(R.id.list_empty_text);
        hideListEmptyView();

        // The header order is fixed at four views: topLayout, the wrap view, the tab bar and the
        // empty view. onScroll and setSelection(4) in the handler depend on this count, so adding
        // or removing a header means changing both.
        listview.addHeaderView(topLayout);
        listview.addHeaderView(view);
        listview.addHeaderView(tabs.getRootView());
        listview.addHeaderView(listEmptyView);

        //人
        userAdapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v1/UserNotify/userNearbyList", NearByUserInfo.class, NearPeopleDataView.class) {
        };

        userAdapter.cache();
        userAdapter.hideProgress();

        Object lng2 = locationBean.getLongitude() != Double.MIN_VALUE && locationBean.getLongitude() != 0 ? locationBean.getLongitude() : "";
        Object lat2 = locationBean.getLatitude() != Double.MIN_VALUE && locationBean.getLatitude() != 0 ? locationBean.getLatitude() : "";
        userAdapter.param("lng", lng2);
        userAdapter.param("lat", lat2);
        userAdapter.param("sex", 0);
        // Only the people request sets step, at 20.
        userAdapter.param("step", 20);
        userAdapter.next();
        // Posts are shown first, to match tab = 0.
        listview.setAdapter(dynamicAdapter);

        listview.setOnScrollListener(this);

        dynamicAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int nextpage) {
                forgroundV.setVisibility(View.GONE);
                mDialog.dismiss();
                if (task.getResult().success()) {
                    // Only the first page resets the empty view and rebuilds the top operation
                    // views and the float button; later pages just append rows.
                    if (nextpage == 1) {
                        if (task.getResult().getList().size() > 0) {
                            hideListEmptyView();
                        } else {
                            setListEmptyView("暂无更多附近动态");
                        }
                        mDialog.dismiss();
                        // The old operation views are removed before the views from
                        // operate_config_info are added, so a refresh does not stack duplicates.
                        topLayout.removeAllViews();
                        loadAd();
                        JSONArray jsonArray = task.getResult().json().getJSONArray("operate_config_info");
                        DataViewUtil.addView(topLayout, jsonArray);
                    }
                } else {
                    setListEmptyView("暂无更多附近动态");
                }
            }
        });

        isShowLocation();

        tabs.setOnScreenListener(new ShowListHeadTab.OnScreenListener() {
            @Override
            public void onScreen() {
                dialog.show();
            }
        });

        dialog.getSex(new NearByBottomDialog.onSexChosen() {
            @Override
            public void setSex(int sex) {
                // The chosen sex goes only to the adapter of the current tab and reloads it; the
                // other adapter keeps its old sex value.
                if (tab == 0 && dynamicAdapter != null) {
                    dynamicAdapter.param("sex", sex);
                    dynamicAdapter.refresh();
                } else if (userAdapter != null) {
                    userAdapter.param("sex", sex);
                    userAdapter.refresh();
                }
            }
        });
    }

    public void loadAd() {
        // The float button is shown only when channel_info has is_open_post equal to "1"; any
        // other value, or a missing key, hides it.
        if ("1".equals(obj.getString("is_open_post"))) {
            floatAdV.setVisibility(View.VISIBLE);
            floatAdV.loadView(obj.getString("post_thumb_src"), R.color.transparent);
            floatAdV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login comes first. A target circle id that is non-empty and not "0" opens
                    // the post composer for that circle with the current coordinates. Otherwise
                    // the group tree page opens.
                    UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            if(!"0".equals(obj.getString("to_circle_id")) && !TextUtils.isEmpty(obj.getString("to_circle_id"))) {
                                UrlSchemeProxy.showPost(getActivity())
                                        .addPicFromPick(false)
                                        .circle_id(obj.getString("to_circle_id"))
                                        .circleTitle(obj.getString("to_circle_name"))
                                        .type("near")
                                        .latitude(locationBean.getLatitude())
                                        .longitude(locationBean.getLongitude())
                                        .goForResult(4102);
                            }else{
                                UrlScheme.toUrl(getActivity(), UrlScheme.appcode + "://groupTree?type=1");
                            }
                        }
                    });
                }
            });
        } else {
            floatAdV.setVisibility(View.GONE);
        }
    }

    private boolean hasLocation() {
        // Gives the same result as the check in getPermission, using the same permission group.
        return new PermissionsChecker(getContext()).judgePermissions(PERMISSIONS);
    }

    /**
     * Shows the no-user image with the given message and switches the list background to grey.
     * hideListEmptyView reverses this with a white background.
     */
    private void setListEmptyView(String emptyMetail) {
        emptyView.setVisibility(View.VISIBLE);
        listEmptyImage.setVisibility(View.VISIBLE);
        listEmptyText.setVisibility(View.VISIBLE);
        listEmptyImage.setImageResource(R.drawable.exception_no_user);
        listEmptyText.setText(emptyMetail);
        listview.setBackgroundResource(R.color.grey_bg);
    }

    private void hideListEmptyView() {
        emptyView.setVisibility(View.GONE);
        listEmptyImage.setVisibility(View.GONE);
        listEmptyText.setVisibility(View.GONE);
        listview.setBackgroundResource(R.color.white);
    }

    private void initLocation() {
        // The loading dialog stays up until the posts adapter reports its first load in init's
        // callback.
        mDialog.show();
        mLocationClient = new LocationClient(getContext());
        option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks the Baidu SDK for latitude and longitude in Baidu's own coordinate system,
        // and those values are sent to the server as they are.
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null fix is ignored, and the client keeps running until a real fix arrives.
                if (null == bdLocation) {
                    return;
                }
                //地址信息
                //维度
                locationBean.setLatitude(bdLocation.getLatitude());
                locationBean.setLongitude(bdLocation.getLongitude());
                // The client stops after the first fix, so init runs once per initLocation call.
                // The view check that follows skips init if the fragment has lost its view or
                // activity while locating.
                mLocationClient.stop();
                if (getView() == null || getActivity() == null) {
                    return;
                }
                init();
            }
        });
        mLocationClient.start();
    }

    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(getContext());
        // When judgePermissions returns true for the group, the permissions are requested and
        // location starts from onRequestPermissionsResult. Otherwise location starts at once.
        if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
            requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A wrong request code, or any denied permission, only shows a toast. Location is started
        // in every case, and coordinates that come back as 0 are later sent as empty strings.
        if (requestCode != PERMISSION_REQUEST_CODE || !hasAllPermissionsGranted(grantResults)) {
            showToast("位置权限已被禁止");
        }
        initLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the posts list on any returning activity result, such as the composer started
        // with 4102, but only when hasLocation returns false.
        if (!hasLocation()) {
            dynamicAdapter.refresh();
        }
    }

    /**
     * Returns false on the first denied entry. An empty result array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * The three flags keep the float button's slide animations from overlapping. isSwitchShow
     * records whether the button is at rest in view, and the other two mark a running slide in or
     * slide out.
     */
    boolean isSwitchining = false;
    boolean isSwitchOuting = false;
    boolean isSwitchShow = true;

    /**
     * Skipped when the button is already shown, while a slide-out runs, while another slide-in
     * runs, or once the fragment is detached.
     */
    public void switchIn() {
        if (isSwitchShow || isSwitchOuting) {
            return;
        }
        if (isSwitchining || isDetached()) {
            return;
        }
        isSwitchining = true;
        // The animated value goes from -50dp to 0 and is multiplied by -3, so translationX moves
        // from 150dp to 0. At density 2 that is from 300 px back to 0 over 300 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(-IUtil.dip2px(getActivity(), 50), 0);
        animator.setTarget(floatAdV);
        animator.setDuration(300).start();
        animator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                super.onAnimationEnd(animation);
                isSwitchShow = true;
                isSwitchining = false;
                // If scrolling started while the button slid in, it slides straight back out.
                if (isScrolling) {
                    switchOut();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                com.nineoldandroids.view.ViewHelper.setTranslationX(floatAdV,
                        -(float) animation.getAnimatedValue() * 3);
            }
        });
    }

    /**
     * The mirror of switchIn, sliding the button from 0 to 150dp to the right. It is skipped if
     * the button is already hidden or any slide is running.
     */
    public void switchOut() {
        if (!isSwitchShow || isSwitchOuting) {
            return;
        }
        if (isSwitchining || isDetached()) {
            return;
        }
        isSwitchOuting = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, -IUtil.dip2px(getActivity(), 50));
        animator.setTarget(floatAdV);
        animator.setDuration(300).start();
        animator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                super.onAnimationEnd(animation);
                isSwitchShow = false;
                isSwitchOuting = false;
                // If scrolling stopped during the slide-out, the button comes back at once.
                if (!isScrolling) {
                    switchIn();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                com.nineoldandroids.view.ViewHelper.setTranslationX(floatAdV,
                        -(float) animation.getAnimatedValue() * 3);
            }
        });
    }


    /**
     * The current tab, 0 for posts and 1 for people; the handler sets it and the sex filter reads
     * it.
     */
    int tab = 0;

    @Override
    public void onTabChange(int tab) {
        forgroundV.setVisibility(View.VISIBLE);

        //避免快速点击tab 所以加延时
        handler.sendEmptyMessageDelayed(tab, 100);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean shouldOut = tabs.isOutParent();
        // With four headers, firstVisibleItem 3 gives 4 <= 4, so the tabs go back into the list
        // header. At 4 the tabs are moved into tabsLayout and stay pinned. tabs.isOutParent()
        // forces the pinned branch.
        if (!shouldOut && (firstVisibleItem + 1) <= listview.getHeaderViewsCount()) {
            tabs.nearResetTabs();
        } else {
            tabs.nearTabsAddTo(tabsLayout);
        }
    }

    boolean isScrolling = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 按住滑动或fling静止后滚动状态为 0
            switchIn();
            isScrolling = false;
        } else {
            switchOut();
            isScrolling = true;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideListEmptyView();
            // Only what == 1 selects the people list; any other value selects posts. Each switch
            // refreshes the target adapter before attaching it.
            if (msg.what == 1) {
                userAdapter.refresh();
                listview.setAdapter(userAdapter);
                floatAdV.setVisibility(View.GONE);
                tab = 1;

                // Each switch to the people tab registers another load callback on userAdapter.
                userAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                    @Override
                    public void onLoadSuccess(Task task, int nextpage) {
                        forgroundV.setVisibility(View.GONE);
                        if (task.getResult().success()) {
                            if (nextpage == 1) {
                                if (task.getResult().getList().size() > 0) {
                                    hideListEmptyView();
                                } else {
                                    setListEmptyView("没有发现附近的人，邀请好友一起玩吧");
                                }
                            }
                        } else {
                            setListEmptyView("没有发现附近的人，邀请好友一起玩吧");
                        }
                    }
                });
            } else {
                dynamicAdapter.refresh();
                listview.setAdapter(dynamicAdapter);
                // The float button comes back only if the last channel_info allowed posting. On
                // the people tab it is always hidden.
                if ("1".equals(obj.getString("is_open_post"))) {
                    floatAdV.setVisibility(View.VISIBLE);
                } else {
                    floatAdV.setVisibility(View.GONE);
                }
                tab = 0;
            }
            // Position 4 is the first row after the four headers, so the new list opens with the
            // tab bar scrolled just past.
            listview.setSelection(4);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registered under the class's simple name while resumed, and removed under the same key
        // in onStop. A near_post event then reloads the posts list.
        bus.registerListener("near_post", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                dynamicAdapter.refresh();
                return super.doInUI(event);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregisterListener("near_post", getClass().getSimpleName());
    }

    @Override
    public void showToast(String string){
        // Toasts go through the IDialog instance from Ioc, not the inherited showToast.
        Ioc.get(IDialog.class).showToastShort(getContext(), string);
    }

    private void isShowLocation () {
    }
}
