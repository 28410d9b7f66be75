/*
 * Shows a horizontal strip of nearby users inside a discovery module. The constructor inflates the
 * layout, wires the top blank, title and bottom blank sub-views, and starts a Baidu location
 * client when isRequest returns false. The first usable fix is stored in the shared locationBean,
 * triggers refreshLocation, and stops the client. refreshLocation sends those coordinates to the
 * nearby-user endpoint and then either shows a hint box for an empty list or fills the recycler,
 * creating its adapter once and reusing it afterwards. bindView only updates the surrounding title
 * and spacing from the module item.
 */
package net.duohuo.magappx.common.dataview;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.LocationBean;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.dataview.model.BaseModuleItem;
import net.duohuo.magappx.common.dataview.model.NearByUserItem;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;
import net.duohuo.magappx.common.recyclerbase.MultiItemTypeAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerCommonAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerViewHolder;

/**
 * 发现_附近的人
 */
public class NearbyUserDataView extends DataView<BaseModuleItem> {
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private int width;
    private int radius;
    @BindColor(R.color.text_link)
    int textLink;
    @BindView(R.id.location_hint_box)
    LinearLayout locationHintBoxV;
    @BindView(R.id.location_icon)
    ImageView locationIconV;
    @BindView(R.id.location_text)
    TextView locationTextV;

    /**
     * Created only in initLocation, so it stays null when isRequest returned true at construction.
     */
    private LocationClient mLocationClient;
    /**
     * Built lazily on the first non-empty response and kept for later refreshes.
     */
    private RecyclerCommonAdapter recyclerCommonAdapter;

    /**
     * Permission check result captured once in the constructor; it decides whether the location
     * client is started at all.
     */
    private boolean request;
    private TopBlankDataView topBlankDataView;
    private BottomBlankDataView bottomBlankDataView;
    private TitleMoreDataView titleMoreDataView;
    /**
     * Written by the location listener and read by refreshLocation for the lng and lat parameters.
     */
    private LocationBean locationBean = new LocationBean();

    public NearbyUserDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.location_recyclerview, null);
        // setView has to run before mRecyclerview is touched below, because the annotated views
        // are used straight after it.
        setView(view);
        topBlankDataView = new TopBlankDataView(context, view.findViewById(R.id.top_blank));
        titleMoreDataView = new TitleMoreDataView(context, view.findViewById(R.id.title_more_box));
        bottomBlankDataView = new BottomBlankDataView(context, view.findViewById(R.id.bottom_blank));
        radius = IUtil.dip2px(context, 5);
        width = IUtil.dip2px(context, 140);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        // Checked only here, so a permission change after construction does not start location for
        // this view.
        request = isRequest();
        if (!request) {
            initLocation();
        }
    }

    @Override
    public void bindView(BaseModuleItem item) {

        topBlankDataView.setData(item.getTop_blank());

        // Bottom spacing is set to "2" only when an adapter is attached and its wrap layout id is
        // 0; in any other case it is left as it was.
        if (getAdapter() != null && getAdapter().getWrapLayoutId() == 0) {
            bottomBlankDataView.setData("2");
        }
        titleMoreDataView.setData(new TitleMoreItem(item.getTitle(), item.getMore_link(), item.isMore_show(), item.isTitle_show(), false));
    }

    public boolean isRequest() {
        PermissionsChecker permissionsChecker = new PermissionsChecker(context);
        return permissionsChecker.judgePermissions(android.Manifest.permission
                        .ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Public, so it can be called before any fix arrives, in which case it sends whatever
     * coordinates locationBean already holds.
     */
    public void refreshLocation() {

        Net netRequest = Net.url("http://app.nearby.example/mag/user/v1/UserNotify/userNearbyList");
        // Runs without a progress indicator, since it starts in the background from the location
        // callback.
        netRequest.showProgress(false);
        netRequest.param("lng", locationBean.getLongitude());
        netRequest.param("lat", locationBean.getLatitude());
        netRequest.get(new Task<Result>() {
            @Override
            public void onResult(final Result result) {

                // An empty list swaps the recycler for the hint box with a no-user icon and
                // message; a later non-empty result swaps them back.
                if (result.getList().isEmpty()) {
                    locationIconV.setImageResource(R.drawable.exception_no_user);
                    locationTextV.setText("定位的附近没有用户哦！");
                    locationHintBoxV.setVisibility(View.VISIBLE);
                    mRecyclerview.setVisibility(View.GONE);
                } else {
                    locationHintBoxV.setVisibility(View.GONE);
                    mRecyclerview.setVisibility(View.VISIBLE);
                    final List<NearByUserItem> items = SafeJsonUtil.parseList(result.getList().toJSONString(), NearByUserItem.class);

                    // The first non-empty result creates and attaches the adapter; later results
                    // go to the else branch and replace its data in place.
                    if (recyclerCommonAdapter == null) {
                        recyclerCommonAdapter = new RecyclerCommonAdapter<NearByUserItem>(context, R.layout.item_nearby_user, items) {
                            @Override
                            protected void convert(RecyclerViewHolder viewHolder, NearByUserItem nearByUserItem, int position) {
                                viewHolder.setText(R.id.username, nearByUserItem.getName());
                                viewHolder.loadView(
                                        R.id.head,
                                        nearByUserItem.getHead(),
                                        R.drawable.default_avatar, true);

                                // Both branches set the badge visibility because view holders are
                                // recycled, and an item without a cert picture must not keep the
                                // previous item's badge.
                                if (TextUtils.isEmpty(nearByUserItem.getCert_pic_url())) {
                                    viewHolder.getView(R.id.head_tag).setVisibility(View.GONE);
                                } else {
                                    viewHolder.getView(R.id.head_tag).setVisibility(View.VISIBLE);
                                    viewHolder.loadView(
                                            R.id.head_tag,
                                            nearByUserItem.getCert_pic_url(),
                                            R.color.image_def
                                    );
                                }

                            }
                        };


                        mRecyclerview.setAdapter(recyclerCommonAdapter);
                    } else {
                        // The list is swapped and the whole adapter is redrawn, with no item-level
                        // diff.
                        recyclerCommonAdapter.setmDatas(items);
                        recyclerCommonAdapter.notifyDataSetChanged();
                    }
                    // The listener is set again on every result so it captures this response's
                    // items; a click at position 3 opens the home page of items.get(3) from the
                    // latest list.
                    recyclerCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                            UrlSchemeProxy.userHome(context).userId(items.get(position).getUser_id()).go();

                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                            // Returning false leaves long presses unhandled.
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Called only from the constructor, and only when isRequest returned false.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // bd09ll：百度经纬度坐标
        mLocationClient.setLocOption(option);
        //注册LocationListener监听器
        BDLocationListener myLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null callback is ignored and the client keeps running.
                if (location == null) {
                    return;
                }
                // A fix whose latitude or longitude equals Double.MIN_VALUE is skipped without
                // stopping the client, so it waits for a later callback.
                if ((location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE)) {
                    return;
                }
                locationBean.setLatitude(location.getLatitude());
                locationBean.setLongitude(location.getLongitude());
                // The request is sent before the client is stopped; stopping after the first
                // usable fix means each view makes one location-driven request.
                refreshLocation();
                mLocationClient.stop();
            }
        };
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }


}
