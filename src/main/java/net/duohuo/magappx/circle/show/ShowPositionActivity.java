/*
 * Lets the user pick the location attached to a post from three header rows: no location, search,
 * or the current place. The current-place row starts as a placeholder and is filled in by the
 * location callback, which also stores the fix the other rows use. Choosing no location or the
 * current place sets the result and closes. Search starts SearchPositionActivity and forwards its
 * OK result as this activity's own.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.GpsItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.LocationCmp;
import net.duohuo.magappx.common.util.PositionUtil;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Where a post was made: "don't show the place", the device's current place, or a searched place
 * (SearchPositionActivity). Answers RESULT_OK with "type" (0 none, 1 a place), "address", "lat", "lng".
 */
public class ShowPositionActivity extends MagBaseActivity {

    /**
     * Request code matched against the search answer in onActivityResult.
     */
    static final int SEARCH = 4101;

    @BindView(R.id.listview)
    MagListView listView;

    /**
     * The latest fix from LocationCmp; it is null until the callback runs, and it is stored even
     * when it has no address.
     */
    BDLocation location;
    View hereV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("所在位置");
        // Rows become header views in creation order: none, search, then the current place.
        row("不显示位置", null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("type", 0);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        row("搜索位置", "搜索附近的地点").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchPositionActivity.class);
                // The current place and its coordinates are passed only after a fix has arrived.
                if (location != null) {
                    intent.putExtra("position_city", location.getAddrStr());
                    intent.putExtra("latitude", location.getLatitude());
                    intent.putExtra("longitude", location.getLongitude());
                }
                startActivityForResult(intent, SEARCH);
            }
        });
        hereV = row("正在定位...", null);
        hereV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a fix with an address exists, so a tap on the placeholder or on
                // the failure text does nothing.
                if (location == null || TextUtils.isEmpty(location.getAddrStr())) {
                    return;
                }
                // The coordinates of the Baidu fix are converted, with the first argument true
                // only when the googleMapKey string is not empty; the returned lat and lng are the
                // converted values, not the raw fix.
                GpsItem gps = PositionUtil.convertLatLongFromBD(!TextUtils.isEmpty(getString(R.string.googleMapKey)),
                        location.getLatitude(), location.getLongitude());
                Intent data = new Intent();
                data.putExtra("type", 1);
                data.putExtra("address", location.getAddrStr());
                data.putExtra("lat", gps.getWgLat());
                data.putExtra("lng", gps.getWgLon());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // There is no item adapter, so the list shows only the header rows.
        listView.setAdapter(null);
        Ioc.get(LocationCmp.class).getLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation here) {
                location = here;
                // A null fix, or one without an address, shows the failure text instead.
                boolean known = here != null && !TextUtils.isEmpty(here.getAddrStr());
                ((TextView) hereV.findViewById(R.id.name)).setText(known ? here.getAddrStr() : "无法获取当前位置");
            }
        });
    }

    private View row(String name, String des) {
        View row = LayoutInflater.from(this).inflate(R.layout.ca_position_item, null);
        ((TextView) row.findViewById(R.id.name)).setText(name);
        TextView desV = row.findViewById(R.id.des);
        desV.setText(des);
        // A null description hides its text view, so the row shows only the name.
        desV.setVisibility(des == null ? View.GONE : View.VISIBLE);
        listView.addHeaderView(row);
        return row;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK search answer is forwarded, with its Intent unchanged; a cancelled search
        // leaves this screen open.
        if (requestCode == SEARCH && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
