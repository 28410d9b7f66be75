/*
 * Screen that either shows a given map position or finds and returns the device's own. In watching
 * mode, onCreate fills the fields from the extras, and onAction hands the place to a map app
 * through a geo: URI. In sending mode, onCreate asks for location permission or calls locate().
 * The Baidu client's first fix goes through show(), and onAction returns it to the caller. show()
 * keeps latitude, longitude, title and address, which onAction reads later.
 */
package net.duohuo.magappx.chat.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.util.Locale;

/**
 * A place on the map. Watching (extra isWatching): shows the place (latitude, longitude, title, des) and
 * opens it in a map app. Otherwise it picks the user's current place and answers it: latitude, longitude,
 * address and addressTitle, or (extra webpick) the JSON text "mapinfor" for a web page.
 */
public class ChatMapActivity extends MagBaseActivity {

    /**
     * Request code that onRequestPermissionsResult checks so that other requests are ignored.
     */
    private static final int REQUEST_LOCATION = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @BindView(R.id.cu_map_title)
    TextView titleV;
    @BindView(R.id.cu_map_des)
    TextView desV;
    @BindView(R.id.cu_map_coords)
    TextView coordsV;
    @BindView(R.id.cu_map_action)
    TextView actionV;

    /**
     * True when the screen shows a given place; false when it finds and sends the current one.
     */
    private boolean watching;
    private double latitude;
    private double longitude;
    private String title;
    private String address;
    /**
     * Created only by locate(), so it stays null in watching mode and when permission was refused;
     * onDestroy checks for that.
     */
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cu_chat_map_activity);
        Intent intent = getIntent();
        watching = intent.getBooleanExtra("isWatching", false);
        if (watching) {
            setTitle("位置");
            show(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0),
                    intent.getStringExtra("title"), intent.getStringExtra("des"));
            actionV.setText("用地图打开");
        } else {
            setTitle("发送位置");
            titleV.setText("正在定位...");
            actionV.setText("发送");
            // If the checker returns true, both permissions are requested and locating waits for
            // the answer; otherwise locating starts now.
            if (new PermissionsChecker(this).judgePermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_LOCATION);
            } else {
                locate();
            }
        }
    }

    /**
     * The single place where the fields are set. title is never null after this, so onAction uses
     * a null title to mean "no fix yet".
     */
    private void show(double latitude, double longitude, String title, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        // An empty or missing title falls back to "地理位置", so the geo label and the returned title
        // are never blank.
        this.title = TextUtils.isEmpty(title) ? "地理位置" : title;
        this.address = address == null ? "" : address;
        titleV.setText(this.title);
        desV.setText(this.address);
        // Locale.US keeps a dot as the decimal mark in every locale; for example, 39.9 and 116.4
        // show as "39.900000, 116.400000".
        coordsV.setText(String.format(Locale.US, "%.6f, %.6f", latitude, longitude));
    }

    private void locate() {
        LocationClientOption option = new LocationClientOption();
        // Coordinates come in the bd09ll system, and these raw numbers are the ones returned to
        // the caller.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient = new LocationClient(this);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback means one fix is used and locating does not keep
                // running.
                locationClient.stop();
                // A latitude of Double.MIN_VALUE is treated as a failed fix; the fields stay
                // unset, so sending is still refused.
                if (location == null || location.getLatitude() == Double.MIN_VALUE) {
                    titleV.setText("无法获取当前位置");
                    return;
                }
                // The address string fills both the title and the address.
                show(location.getLatitude(), location.getLongitude(), location.getAddrStr(), location.getAddrStr());
            }
        });
        locationClient.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // Only the first result is checked, which is fine location, the first entry of
        // PERMISSIONS.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        } else {
            titleV.setText("未获得定位权限");
        }
    }

    @OnClick(R.id.cu_map_action)
    void onAction() {
        if (watching) {
            // For example, 39.9, 116.4 and the title "A B" give
            // "geo:39.9,116.4?q=39.9,116.4(A%20B)"; the title is encoded so that spaces and
            // brackets cannot break the URI.
            Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude
                    + "?q=" + latitude + "," + longitude + "(" + Uri.encode(title) + ")"));
            // Checking for a handler first avoids the exception startActivity would throw when no
            // map app is installed.
            if (map.resolveActivity(getPackageManager()) != null) {
                startActivity(map);
            } else {
                showToast("未安装地图应用");
            }
            return;
        }
        if (title == null) {
            showToast("还没有定位到当前位置");
            return;
        }
        Intent data = new Intent();
        // A web caller gets a single JSON string with the keys lat, lng, title and address; a
        // native caller gets separate extras.
        if (getIntent().getBooleanExtra("webpick", false)) {
            JSONObject info = new JSONObject();
            info.put("lat", latitude);
            info.put("lng", longitude);
            info.put("title", title);
            info.put("address", address);
            data.putExtra("mapinfor", info.toJSONString());
        } else {
            data.putExtra("latitude", latitude);
            data.putExtra("longitude", longitude);
            data.putExtra("address", address);
            data.putExtra("addressTitle", title);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any locating still in progress so no callback reaches a destroyed screen.
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
