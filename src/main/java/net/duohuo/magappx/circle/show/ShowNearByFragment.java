/*
 * Shows a paged list of nearby posts that is queried by the device's current coordinates. When the
 * activity is created, the fragment builds a loading dialog and an empty-state header, then
 * requests the location permissions if they are missing. Location starts once the permission
 * result arrives, or at once if the permissions are already held. The first non-null fix received
 * while the fragment is attached stores the latitude and longitude, builds the adapter through
 * init() and stops the location client. The adapter's load callback toggles the empty header and
 * dismisses the loading dialog, and the adapter's refresh clears the shared isLocation flag that
 * the callback reads.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.LocationBean;
import net.duohuo.magappx.chat.util.CustomerDialog;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.chat.view.dialog.NearByBottomDialog;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

public class ShowNearByFragment extends TabFragment{

    /**
     * Passed to requestPermissions; onRequestPermissionsResult does not compare it, so any result
     * starts location.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    @BindView(R.id.listview)
    MagListView listview;
    DataPageAdapter dynamicAdapter;
    private LocationClient mLocationClient;
    /**
     * Filled by the location listener before init() reads it to build the query parameters.
     */
    private LocationBean locationBean=new LocationBean();
    LocationClientOption option;
    AppPreference appPreference;
    private CustomerDialog mDialog;
    private NearByBottomDialog dialog;
    private String style;
    /**
     * Stays true until the adapter's refresh() runs, so only loads made before any pull-to-refresh
     * take the isLocation branch in the success callback.
     */
    boolean isLocation=true;

    ViewGroup emptyView;
    ImageView listEmptyImage;
    TextView listEmptyText;
    View listEmptyView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.include_listview, null);
        ButterKnife.bind(this, rootView);
        // Requires arguments containing style_type; "pintu" selects the pintu item template, and
        // any other value, including null, selects show_item.
        style=getArguments().getString("style_type");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDialog = new CustomerDialog(getActivity(),"加载中...");
        dialog=new NearByBottomDialog(getActivity());
        // When the refreshable argument is absent, the list defaults to refreshable.
        listview.isRefreshAble(getArguments().getBoolean("refreshable",true));
        listview.setBackgroundResource(R.color.grey_bg);
        listEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_list_empty, null);
        emptyView = (ViewGroup) listEmptyView.findViewById(R.id.listview_empty);
        listEmptyImage = (ImageView) listEmptyView.findViewById(R.id.list_empty_image);
        listEmptyText = (TextView) listEmptyView.findViewById(R.id.list_empty_text);
        // The empty state is a list header rather than the list's empty view, so it stays in the
        // list and is shown or hidden by setListEmptyView and hideListEmptyView.
        listview.addHeaderView(listEmptyView);
        //权限申请
        getPermission();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether or not the user granted the permissions.
        initLocation();
    }
    /**
     * 判断是否已获得全部权限
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false at the first denied entry; an empty array yields true.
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
    //接收百度地图定位数据
    BDLocationListener bdLocationListener;
    /**
     * Builds a new client on each call; the loading dialog shown here is dismissed only by the
     * adapter's load callback.
     */
    private void initLocation(){
        //开启加载弹窗
        mDialog.show();
        //声明LocationClient类
        mLocationClient = new LocationClient(getContext());

        option = new LocationClientOption();

        //设置使用gps
        option.setOpenGps(true);

        // bd09ll is Baidu's latitude/longitude system, so the coordinates sent to the server are
        // in that system.
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        bdLocationListener=new BDLocationListener(){

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null)
                {
                    return;
                }
                // Ignores fixes that arrive after detach, since init() needs getActivity().
                if(ShowNearByFragment.this.isDetached()){
                    return;
                }
                locationBean.setLatitude(location.getLatitude());
                locationBean.setLongitude(location.getLongitude());
                init();
                // The client is stopped after the first accepted fix, so the adapter is built from
                // that single reading.
                mLocationClient.stop();
            }

        };
        //注册监听函数
        mLocationClient.registerLocationListener(bdLocationListener);
        //启动定位
        mLocationClient.start();

    }
    public void init() {

        // The anonymous subclass exists only so that refresh clears isLocation before reloading.
        dynamicAdapter = new DataPageAdapter(getActivity(), "https://app.nearby-service.example/mag/user/v1/User/catNearActivityPage", "pintu".equals(style)?"pintu":"show_item") {
            @Override
            public void refresh() {
                isLocation=false;
                super.refresh();
            }
        };
        // A coordinate equal to Double.MIN_VALUE is sent as an empty string instead of a number;
        // the latitude is handled the same way.
        dynamicAdapter.param("lng",locationBean.getLongitude()==Double.MIN_VALUE?"":locationBean.getLongitude());
        dynamicAdapter.param("lat",locationBean.getLatitude()==Double.MIN_VALUE?"":locationBean.getLatitude());
        dynamicAdapter.param("sex",0);
        dynamicAdapter.cache();
        // cache() comes before next(), which requests the first page.
        dynamicAdapter.next();
        dynamicAdapter.set("isShowLine","true");
        dynamicAdapter.hideProgress();
        // The header stays hidden until the first page decides whether it is empty.
        hideListEmptyView();
        listview.setAdapter(dynamicAdapter);
        /**
         * 加载成功监听
         */
        dynamicAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {

            @Override
            public void onLoadSuccess(Task task, int page) {
                // A failure on any page shows the empty message; a success changes the empty state
                // only on page 1.
                if(task.getResult().success()){
                    if(page==1){
                        if (task.getResult().getList().size() > 0) {
                            hideListEmptyView();
                        } else {
                            setListEmptyView("暂无更多附近动态");
                        }

                        mDialog.dismiss();

                        if(isLocation){
                            task.getResult().json().getJSONArray("operate_config_info");
                        }
                    }
                }else{
                    setListEmptyView("暂无更多附近动态");
                    mDialog.dismiss();
                }
            }
        });

    }


    private void setListEmptyView(String msg) {
        emptyView.setVisibility(View.VISIBLE);
        listEmptyImage.setVisibility(View.VISIBLE);
        listEmptyText.setVisibility(View.VISIBLE);
        listEmptyImage.setImageResource(R.drawable.exception_no_user);
        listEmptyText.setText(msg);
        // Grey background marks the empty state; hideListEmptyView switches it back to white.
        listview.setBackgroundResource(R.color.grey_bg);
    }

    private void hideListEmptyView() {
        emptyView.setVisibility(View.GONE);
        listEmptyImage.setVisibility(View.GONE);
        listEmptyText.setVisibility(View.GONE);
        listview.setBackgroundResource(R.color.white);
    }

    @Override
    public DataPageAdapter getAdapter() {
        return dynamicAdapter;
    }
    @Override
    public void refresh() {
        // The list counts as at the top only when position 0 is first visible and its view's top
        // is exactly 0; for example, a list scrolled by 1px falls through to the scroll branch.
        super.refresh();
        boolean isTop = false;

        if (listview.getFirstVisiblePosition()==0) {
            View firstVisibleItemView = listview.getChildAt(0);
            if(firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                isTop=true;
            }
        }

        if (isTop) {
            // 已在顶部时直接刷新，否则先滚回顶部
            listview.autoRefresh();
        }else {
            listview.smoothScrollToPosition(0);
            // After 900 ms, setSelection(0) snaps to the top in case the smooth scroll has not
            // landed; this branch does not trigger autoRefresh.
            listview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listview.setSelection(0);
                }
            }, 900);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null checks cover a detach that happens before initLocation has run.
        if (mLocationClient != null && bdLocationListener != null) {
            mLocationClient.unRegisterLocationListener(bdLocationListener);
        }
    }
}
