/*
 * Shows a nearby screen with two lists: nearby posts and nearby users, both queried with the
 * device's coordinates. Startup runs in a fixed order. onCreate checks location permissions, then
 * initLocation takes one Baidu location fix, and only that fix calls init, which builds both
 * adapters, the list headers and the callbacks. The tab header swaps the adapter on the list
 * through the handler, and the shared tab field tells the gender filter which adapter to refresh.
 * A floating post button slides off to the right while the list scrolls and slides back when it
 * stops.
 */
package net.duohuo.magappx.chat.activity;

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
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.TypeBean;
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
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;

@SchemeName("nearby")
public class NearByActivity extends MagBaseActivity implements ShowListHeadTab.OnTabChangeListener, AbsListView.OnScrollListener{
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Fine and coarse location are checked and requested together, and the same array is used by
     * getPermission and hasLocation.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private LocationClient mLocationClient;
    LocationClientOption option ;
    /**
     * Holds the last fix from the location listener, and init reads it once to fill the lng/lat
     * query parameters of both adapters.
     */
    private LocationBean locationBean = new LocationBean();
    /**
     * Channel settings from the post feed's "channel_info" field; loadAd and the tab-0 handler
     * branch read the float button's flags from it, and it stays an empty object until a response
     * contains that field.
     */
    JSONObject obj = new JSONObject();
    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;
    DataPageAdapter dynamicAdapter;
    DataPageAdapter userAdapter;
    LinearLayout topLayout;
    ShowListHeadTab tabs;
    View listEmptyView;
    /**
     * 0 while the post feed is on the list and 1 for the user list; the gender dialog uses it to
     * decide which adapter to filter.
     */
    int tab = 0;
    ViewGroup emptyView;
    ImageView listEmptyImage;
    TextView listEmptyText;
    AppPreference appPreference;
    private CustomerDialog mDialog;
    @BindView(R.id.forground)
    ImageView forgroundV;
    private NearByBottomDialog dialog;
    @Inject
    EventBus bus;
    @BindView(R.id.float_ad)
    FrescoImageView floatAdV;
    @BindView(R.id.floatButton)
    ImageView floatAd;
    /**
     * Guards for the slide animations: isSwitchining and isSwitchOuting are true during a 300 ms
     * run, and isSwitchShow is true when the button rests at its normal position.
     */
    boolean isSwitchining = false;
    boolean isSwitchOuting = false;
    boolean isSwitchShow = true;

    /**
     * Latest scroll state, read when an animation ends so the button can catch up with scrolling
     * that started or stopped mid-animation.
     */
    boolean isScrolling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_list_tab_activity);
        setTitle("附近");

        // The animated foreground image stays visible as a loading indicator until the first page
        // loads or a tab load finishes.
        forgroundV.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) forgroundV.getDrawable();
        animationDrawable.start();
        appPreference = Ioc.get(AppPreference.class);
        // Both flags are committed at once, so they persist as soon as the screen opens.
        appPreference.hasNear = true;
        appPreference.hasNearbyDynamic = true;
        appPreference.commit();
        // Drops queued "near_post" events before the listener is registered in onResume, so stale
        // events do not trigger a refresh.
        bus.clearEvents("near_post");
        floatAd.setVisibility(View.GONE);
        mDialog = new CustomerDialog(getActivity(), "加载中...");
        dialog = new NearByBottomDialog(getActivity());
        listview.setBackgroundResource(R.color.grey_bg);
        // Nothing else is built here; the adapters and headers only exist after a location fix
        // reaches init.
        getPermission();
    }

    /**
     * Called from the location listener after a fix, so both adapters are created with real
     * coordinates. Calling it again would add a second set of header views to the list.
     */
    public void init(){
        dynamicAdapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v1/User/catNearActivityPage", ShowItem.class, ShowItemDataView.class) {
        };
        // Parses the "list" array into ShowItem rows and keeps "channel_info" in obj as a side
        // effect. A failed result yields a null list.
        dynamicAdapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int pageIndex) {
                if(result.success()){
                    JSONArray jsonArray = result.json().getJSONArray("list");
                    if (result.get("channel_info")!=null){
                        obj = (JSONObject) result.get("channel_info");
                    }

                    return TypeBean.parseList(jsonArray.toJSONString(), ShowItem.class);
                }
                return null;
            }
        });
        // A coordinate equal to Double.MIN_VALUE or exactly 0.0 counts as unknown and is sent as
        // an empty string; for example, a longitude of 0.0 sends lng="" while a latitude of 30.5
        // is sent as is.
        dynamicAdapter.param("lng",(locationBean.getLongitude() != Double.MIN_VALUE &&  locationBean.getLongitude() != 0.0)  ? locationBean.getLongitude() : "");
        dynamicAdapter.param("lat", (locationBean.getLatitude() != Double.MIN_VALUE &&  locationBean.getLatitude() != 0.0)  ?locationBean.getLatitude() : "");
        dynamicAdapter.param("sex", 0);
        // Starts loading the first page of posts right away; the adapter is attached to the list
        // further down.
        dynamicAdapter.next();
        dynamicAdapter.set("isShowLine", "true");
        dynamicAdapter.hideProgress();
        topLayout = new LinearLayout(getActivity());
        topLayout.setOrientation(LinearLayout.VERTICAL);
        View wrapLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dataview_wrap_layout_q, null);

        tabs = new ShowListHeadTab(getActivity());
        tabs.setVisible(View.INVISIBLE);
        tabs.setOnTabChangeListener(this);
        tabs.setVisible(View.VISIBLE);
        listEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_list_empty, null);
        emptyView = (ViewGroup) listEmptyView.findViewById(R.id.listview_empty);
        listEmptyImage = (ImageView) listEmptyView.findViewById(R.id.list_empty_image);
        listEmptyText = (TextView) listEmptyView.findViewById(R.id.list_empty_text);
        hideListEmptyView();

        // Header order matters: operating-config views, a wrapper layout, the tab bar and the
        // empty-state view. These four headers are what setSelection(4) and the header count in
        // onScroll rely on.
        listview.addHeaderView(topLayout);
        listview.addHeaderView(wrapLayout);
        listview.addHeaderView(tabs.getRootView());
        listview.addHeaderView(listEmptyView);

        // The user list is fetched 20 per page and preloaded here, but it is only attached to the
        // list when tab 1 is chosen.
        userAdapter = new DataPageAdapter(NearByActivity.this,"http://app.example/mag/user/v1/UserNotify/userNearbyList" ,NearByUserInfo.class, NearPeopleDataView.class){

        };
        userAdapter.hideProgress();
        userAdapter.param("lng",(locationBean.getLongitude() != Double.MIN_VALUE &&  locationBean.getLongitude() != 0.0)  ? locationBean.getLongitude() : "");
        userAdapter.param("lat", (locationBean.getLatitude() != Double.MIN_VALUE &&  locationBean.getLatitude() != 0.0)  ?locationBean.getLatitude() : "");
        userAdapter.param("sex", 0);
        userAdapter.param("step", 20);
        userAdapter.next();

        listview.setAdapter(dynamicAdapter);
        listview.setOnScrollListener(this);
        // On the first page, this toggles the empty view, dismisses the loading dialog and
        // rebuilds the top header from "operate_config_info". Later pages only hide the
        // foreground.
        dynamicAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int pageIndex) {
                forgroundV.setVisibility(View.GONE);
                if(task.getResult().success()) {
                    if(pageIndex == 1) {
                        if(task.getResult().getList().size() > 0) {
                            hideListEmptyView();
                        } else {
                            setListEmptyView("暂无更多附近动态");
                        }
                        mDialog.dismiss();

                        // Cleared first so a refresh does not stack a second copy of the config
                        // views.
                        topLayout.removeAllViews();
                        loadAd();
                        JSONArray jsonArray = task.getResult().json().getJSONArray("operate_config_info");
                        DataViewUtil.addView(topLayout,jsonArray);
                    }
                } else {
                    mDialog.dismiss();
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
        // The chosen gender code replaces the "sex" parameter of the adapter on the current tab
        // only and reloads it from page one. The other tab keeps its old filter.
        dialog.getSex(new NearByBottomDialog.onSexChosen() {
            @Override
            public void setSex(int isSex) {
                if (tab==0&&dynamicAdapter!=null){
                    dynamicAdapter.param("sex",isSex);
                    dynamicAdapter.refresh();
                }else {
                    if (userAdapter!=null){
                        userAdapter.param("sex",isSex);
                        userAdapter.refresh();
                    }
                }
            }
        });
    }

    private void isShowLocation() {
    }



    /**
     * Returns the same check getPermission uses to decide whether a permission request is needed.
     */
    private boolean hasLocation() {
        return new PermissionsChecker(this).judgePermissions(PERMISSIONS);
    }

    /**
     * Shows the floating post button only when channel_info has is_open_post "1", then loads its
     * image from post_thumb_src. Any other value, or a missing key, hides it.
     */
    public void loadAd() {
        if ("1".equals(obj.getString("is_open_post"))){
            floatAdV.setVisibility(View.VISIBLE);
            floatAdV.loadView(obj.getString("post_thumb_src"), R.color.transparent);
            floatAdV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            // A to_circle_id of "0" or empty opens the circle picker. Any other id
                            // opens the composer for that circle, tagged "near" with the stored
                            // coordinates and result code 4102.
                            if ("0".equals(obj.getString("to_circle_id")) || TextUtils.isEmpty(obj.getString("to_circle_id"))){
                                UrlScheme.toUrl(getActivity(), UrlScheme.appcode + "://groupTree?type=1");
                            }else {
                                UrlSchemeProxy.showPost(getActivity()).addPicFromPick(false).circle_id(obj.getString("to_circle_id")).circleTitle(obj.getString("to_circle_name")).type("near")
                                        .latitude(locationBean.getLatitude()).longitude(locationBean.getLongitude()).goForResult(4102);
                            }

                        }
                    });
                }
            });
        }else {
            floatAdV.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty-state header and switches the list background to grey. hideListEmptyView is
     * its exact inverse and restores white.
     */
    private void setListEmptyView(String text){
        emptyView.setVisibility(View.VISIBLE);
        listEmptyImage.setVisibility(View.VISIBLE);
        listEmptyText.setVisibility(View.VISIBLE);
        listEmptyImage.setImageResource(R.drawable.exception_no_user);
        listEmptyText.setText(text);
        listview.setBackgroundResource(R.color.grey_bg);
    }

    private void hideListEmptyView() {
        emptyView.setVisibility(View.GONE);
        listEmptyImage.setVisibility(View.GONE);
        listEmptyText.setVisibility(View.GONE);
        listview.setBackgroundResource(R.color.white);
    }

    /**
     * Shows the loading dialog and starts a new location client requesting GPS and bd09ll
     * coordinates. The dialog is dismissed by the post feed's first-page callback.
     */
    private void initLocation(){
        mDialog.show();

        mLocationClient = new LocationClient(this);
        option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null fix is ignored and the client keeps running, so init waits for the next
                // callback.
                if(bdLocation == null)
                    return;
                locationBean.setLatitude(bdLocation.getLatitude());
                locationBean.setLongitude(bdLocation.getLongitude());
                // The client is stopped after the first usable fix, so init runs once per client.
                mLocationClient.stop();
                init();
            }

        });
        mLocationClient.start();
    }

    /**
     * When the permission check returns true, the system dialog is shown and
     * onRequestPermissionsResult continues the flow. Otherwise location starts immediately.
     */
    private void getPermission(){
        if (new PermissionsChecker(this).judgePermissions(PERMISSIONS)){
            ActivityCompat.requestPermissions(NearByActivity.this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }else {
            initLocation();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the post feed on return from another screen, such as the composer opened with
        // 4102, when the permission check returns false.
        if(!hasLocation()) {
            dynamicAdapter.refresh();
        }
    }

    /**
     * Location startup runs whether or not access was granted. A denial, or a result for another
     * request code, only adds a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || !hasAllPermissionsGranted(grantResults)) {
            showToast("位置权限已被禁止");
        }
        initLocation();
    }
    /**
     * An empty result array has no DENIED entry, so it counts as all granted and no toast is
     * shown.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Slides the button back to rest. It returns early if the button is already shown or an
     * animation is running, so only one animator drives the view at a time.
     */
    public void switchIn() {
        if (isSwitchShow||isSwitchOuting||isSwitchining){
            return;
        }
        isSwitchining = true;
        // The value goes from -50dp to 0, and the update listener applies -value*3. The button
        // therefore starts 150dp to the right, for example 450 px when 50dp is 150 px, and ends at
        // 0.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(-IUtil.dip2px(getActivity(),50),0);
        alphaAnimator.setTarget(floatAdV);
        alphaAnimator.setDuration(300).start();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If scrolling started again during the 300 ms slide-in, the button immediately
                // slides back out.
                isSwitchShow = true;isSwitchining = false;
                if(isScrolling){
                    switchOut();
                }
            }
        });
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewHelper.setTranslationX(floatAdV,-(float)valueAnimator.getAnimatedValue() * 3);
            }
        });
    }

    /**
     * Mirror of switchIn: 0 to -50dp gives a translation of 0 to +150dp, pushing the button right.
     * It runs only from the shown, idle state.
     */
    public void switchOut() {
        if (!isSwitchShow||isSwitchOuting||isSwitchining){
            return;
        }
        isSwitchOuting = true;
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0,-IUtil.dip2px(getActivity(),50));
        alphaAnimator.setTarget(floatAdV);
        alphaAnimator.setDuration(300).start();
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isSwitchShow = false;isSwitchOuting = false;
                // If scrolling stopped while sliding out, the button returns at once instead of
                // staying hidden.
                if (!isScrolling){
                    switchIn();
                }

            }
        });
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewHelper.setTranslationX(floatAdV,-(float)valueAnimator.getAnimatedValue() * 3);
            }
        });
    }

    /**
     * The tab index travels as the message's what field, and the switch itself happens in the
     * handler on its message queue.
     */
    @Override
    public void onTabChange(int index) {
        forgroundV.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageAtTime(index, 100);
    }

    /**
     * The handler's what is 1 for the user list and anything else for the post feed. Each switch
     * refreshes the chosen adapter, attaches it, sets tab and decides the float button's
     * visibility.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideListEmptyView();

            if(msg.what ==1) {
                userAdapter.refresh();
                listview.setAdapter(userAdapter);
                floatAdV.setVisibility(View.GONE);
                tab = 1;
                // This callback is added each time tab 1 is chosen. It hides the foreground and
                // shows the invitation text when the first page is empty or the load fails.
                userAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                    @Override
                    public void onLoadSuccess(Task task, int pageIndex) {
                        forgroundV.setVisibility(View.GONE);
                        if(task.getResult().success()) {
                            if(pageIndex == 1) {
                                if(task.getResult().getList().size() > 0) {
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
            }else {
                dynamicAdapter.refresh();
                listview.setAdapter(dynamicAdapter);
                // The float button comes back only if the last channel_info still enables posting.
                if ("1".equals(obj.getString("is_open_post"))) {
                    floatAdV.setVisibility(View.VISIBLE);
                }else {
                    floatAdV.setVisibility(View.GONE);
                }
                tab = 0;
            }
            // Jumps to position 4, right after the four header views added in init, so the new
            // list starts at its first row.
            listview.setSelection(4);
        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While the tabs are inside the list and a header row is still first visible, the tab bar
        // stays in the list; otherwise it is moved into tabsLayout to stay pinned. With 4 headers,
        // first item 3 keeps it inline (3+1<=4) and item 4 pins it.
        if (!tabs.isOutParent()&&(firstVisibleItem + 1 <= listview.getHeaderViewsCount())){
            tabs.nearResetTabs();
        }else {
            tabs.nearTabsAddTo(tabsLayout);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isScrolling is set after starting the animation, which is safe because the end listener
        // that reads it fires later.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            switchIn();
            isScrolling = false;
        } else {
            //滚动时一律向右移出
            switchOut();
            isScrolling = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered under the class name while the screen is in front, so a "near_post" event
        // reloads the post feed. onStop removes it with the same key.
        bus.registerListener("near_post",getClass().getSimpleName(), new OnEventListener() {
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
        bus.unregisterListener("near_post",getClass().getSimpleName());
    }
}
