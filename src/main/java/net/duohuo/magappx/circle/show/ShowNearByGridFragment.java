/*
 * Shows a feed of nearby posts inside a tab, loaded page by page for the device's current
 * location. onCreateView binds mRecyclerView. onActivityCreated builds the dialogs and the
 * empty-state header, then handles the location permission, after which initLocation starts a
 * Baidu LocationClient. The first non-null fix is stored in locationBean and passed to initView,
 * which builds the paged adapter with the coordinates as request parameters. The "style_type"
 * argument, read once into style, selects the layout, background, view holder and layout manager
 * in every later step.
 */
package net.duohuo.magappx.circle.show;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.chat.bean.LocationBean;
import net.duohuo.magappx.chat.util.CustomerDialog;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.chat.view.dialog.NearByBottomDialog;
import net.duohuo.magappx.circle.show.dataview.ShowFriendsViewHolder;
import net.duohuo.magappx.circle.show.dataview.ShowJigsawViewHolder;
import net.duohuo.magappx.circle.show.dataview.ShowVideoViewHolder;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.view.MagLoadingFooter;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.main.indextab.TabFragment;

public class ShowNearByGridFragment extends TabFragment{

    /**
     * Passed to requestPermissions; onRequestPermissionsResult does not compare it, so any
     * permission result starts locating.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Page size used twice: it is passed to refreshComplete, and a page with fewer items than this
     * sets no-more (for example 7 items gives setNoMore(true)).
     */
    private static final int REQUEST_COUNT = 10;
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    DataPageRecycleAdapter recycleAdapter;
    private LocationClient mLocationClient;
    /**
     * Filled by the location callback and read by initView; a coordinate equal to Double.MIN_VALUE
     * is sent as an empty parameter.
     */
    private LocationBean locationBean=new LocationBean();
    LocationClientOption option;
    AppPreference appPreference;
    private CustomerDialog mDialog;
    private NearByBottomDialog dialog;


    ViewGroup emptyView;
    ImageView listEmptyImage;
    TextView listEmptyText;
    View listEmptyView;
    @BindView(R.id.list)
    MagScollerRecyclerView mRecyclerView;

    JSONObject obj=new JSONObject();

    boolean isLocation=true;

    String style="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be created with an arguments Bundle, otherwise getArguments() returns
        // null and this line throws.
        style=getArguments().getString("style_type");
        View rootView=null;
        // Both layouts must contain R.id.list, because ButterKnife binds mRecyclerView from
        // whichever one is inflated.
        if("grid".equals(style)){
            rootView = inflater.inflate(R.layout.mag_test_fragment, null);
            ButterKnife.bind(this, rootView);
        }else{
            rootView =inflater.inflate(R.layout.mag_recycler_view,null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDialog = new CustomerDialog(getActivity(),"加载中...");
        dialog=new NearByBottomDialog(getActivity());
        // Removes the pull-refresh header view; pull refresh itself is switched off later in
        // initView.
        mRecyclerView.removeView(mRecyclerView.getRefreshHeader().getHeaderView());
        mRecyclerView.setLoadMoreFooter(new MagLoadingFooter(getActivity()));
        // The empty-state view is inflated once here and added in initView as an adapter header,
        // so its message appears above any items.
        listEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_list_empty, null);
        emptyView = (ViewGroup) listEmptyView.findViewById(R.id.listview_empty);
        listEmptyImage = (ImageView) listEmptyView.findViewById(R.id.list_empty_image);
        listEmptyText = (TextView) listEmptyView.findViewById(R.id.list_empty_text);
        // Relies on style having been set in onCreateView, since the hidden state picks the
        // background by style.
        hideListEmptyView();
        //权限申请
        getPermission();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Locating starts here whatever the user granted or denied.
        initLocation();
    }
    /**
     * 判断是否已获得全部权限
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
     * 权限申请方法
     */
    private void getPermission() {
        PermissionsChecker permissionsChecker = new PermissionsChecker(getActivity());
        //缺少权限时申请权限，否则直接定位
        if (permissionsChecker.judgePermissions(PERMISSIONS)) {
            requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {
            initLocation();
        }
    }

    /**
     * The loading dialog shown here stays up until the first successful page load dismisses it.
     */
    private void initLocation(){
        //开启加载弹窗
        mDialog.show();
        //声明LocationClient类
        mLocationClient = new LocationClient(getContext());

        option = new LocationClientOption();

        //设置使用gps
        option.setOpenGps(true);

        // Requests coordinates in Baidu's bd09ll latitude/longitude system; they are sent to the
        // server unchanged.
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        //注册监听函数
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is ignored, so the client keeps running and the loading dialog stays
                // visible.
                if (location == null)
                {
                    return;
                }
                locationBean.setLatitude(location.getLatitude());
                locationBean.setLongitude(location.getLongitude());
                // initView runs before stop(), so each non-null fix delivered before the client
                // stops builds and attaches a new adapter.
                initView();
                mLocationClient.stop();
            }

        });
        //启动定位
        mLocationClient.start();

    }
    /**
     * Builds the adapter for the current style, sets the location parameters, starts the first
     * load and picks the layout manager; it must run after onActivityCreated because it uses
     * listEmptyView and mDialog.
     */
    public void initView() {
        if("grid".equals(style)){
            mRecyclerView.setBackgroundResource(R.color.grey_bg);
            // The grid adapter is built without an item class, while the list adapter below is
            // given ShowItem.class.
            recycleAdapter = new DataPageRecycleAdapter(getActivity(), "https://app.nearby-service.example/mag/user/v1/User/catNearActivityPage") {

                @Override
                public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ShowVideoViewHolder(ShowNearByGridFragment.this.getActivity());
                }
            };
        }else{
            mRecyclerView.setBackgroundResource(R.color.white);
            recycleAdapter = new DataPageRecycleAdapter(getActivity(), "https://app.nearby-service.example/mag/user/v1/User/catNearActivityPage", ShowItem.class) {

                @Override
                public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // viewType is ignored; "normal" and any unrecognised style both use
                    // ShowFriendsViewHolder, and only "pintu" uses the jigsaw holder.
                    if("normal".equals(style)){
                        return new ShowFriendsViewHolder(ShowNearByGridFragment.this.getActivity());
                    }else if("pintu".equals(style)){
                        return new ShowJigsawViewHolder(ShowNearByGridFragment.this.getActivity());
                    }else{
                        return new ShowFriendsViewHolder(ShowNearByGridFragment.this.getActivity());
                    }
                }
            };
        }

        recycleAdapter.getLRecyclerViewAdapter().addHeaderView(listEmptyView);

        // Example: a longitude of Double.MIN_VALUE is sent as "", and any other value is sent as
        // the number.
        recycleAdapter.param("lng",locationBean.getLongitude()==Double.MIN_VALUE?"":locationBean.getLongitude());
        recycleAdapter.param("lat",locationBean.getLatitude()==Double.MIN_VALUE?"":locationBean.getLatitude());
        // The sex filter is always sent as 0.
        recycleAdapter.param("sex",0);
        recycleAdapter.set("isShowLine","true");
        recycleAdapter.cache();
        recycleAdapter.refresh();
        mRecyclerView.setAdapter(recycleAdapter.getLRecyclerViewAdapter());
        /**
         * 加载成功监听
         */
        recycleAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {

            @Override
            public void onLoadSuccess(Task task, int page) {

                // Ends the loading state for every page, successful or not, before the result is
                // inspected.
                mRecyclerView.refreshComplete(REQUEST_COUNT);
                // The short-page check runs before success() is tested, so a failed result with an
                // empty list also sets no-more.
                if (task.getResult().getList().size() < REQUEST_COUNT) {
                    mRecyclerView.setNoMore(true);
                }

                mDialog.dismiss();

                // Only the first page decides whether the empty message shows; a failed result on
                // any page shows it.
                if(task.getResult().success()){
                    if(page==1){
                        if (task.getResult().getList().size() > 0) {
                            hideListEmptyView();
                        } else {
                            setListEmptyView("暂无更多附近动态");
                        }
                    }
                }else{
                    setListEmptyView("暂无更多附近动态");
                }



            }
        });

        // Pull refresh stays off, so reloads come only through refresh() below or from loading
        // more.
        mRecyclerView.setPullRefreshEnabled(false);
        if("grid".equals(style)){
            // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items to fill
            // gaps left by cells of different heights.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        }else{
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
    }
    /**
     * Shows the header's image and message and forces a grey background, even in list style.
     */
    private void setListEmptyView(String msg) {
        listEmptyView.setVisibility(View.VISIBLE);
        listEmptyImage.setVisibility(View.VISIBLE);
        listEmptyText.setVisibility(View.VISIBLE);
        listEmptyImage.setImageResource(R.drawable.exception_no_user);
        listEmptyText.setText(msg);
        mRecyclerView.setBackgroundResource(R.color.grey_bg);
    }

    /**
     * Restores the background for the style, grey for grid and white for list, matching what
     * initView sets.
     */
    private void hideListEmptyView() {
        listEmptyView.setVisibility(View.GONE);
        listEmptyImage.setVisibility(View.GONE);
        listEmptyText.setVisibility(View.GONE);
        if("grid".equals(style)) {
            mRecyclerView.setBackgroundResource(R.color.grey_bg);
        }else{
            mRecyclerView.setBackgroundResource(R.color.white);
        }
    }
    @Override
    public DataPageRecycleAdapter getDataPageRecycleAdapter() {
        return recycleAdapter;
    }

    public void init() {
    }
    @Override
    public void refresh() {
        super.refresh();
        // mRecyclerView is null before onCreateView binds it, so a refresh that early does nothing
        // here beyond the superclass call.
        if (mRecyclerView != null) {
            if (mRecyclerView.isOnTop()) {
                // Reloads only when the list is already at the top; otherwise it just scrolls up,
                // and a later call reloads.
                mRecyclerView.forceToRefresh();
            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }


}
