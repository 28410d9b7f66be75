/*
 * Lets the user type a place name and pick one match, returning its name and coordinates to the
 * calling activity as the result. One of two back ends is chosen in onCreate. When a Google Maps
 * key is configured and the app preference mapMakers is 1, a DataPageAdapter queries the Places
 * text search URL, and buildList parses its "results" array. Otherwise a Baidu PoiSearch fills the
 * same adapter through its result listener. searchClick starts whichever search was chosen, and an
 * item click packs the chosen entry into an Intent before finishing.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.ShowPositionDataView;
import net.duohuo.magappx.circle.show.dataview.ShowSelectDataView;
import net.duohuo.magappx.circle.show.model.GooglePositionItem;
import net.duohuo.magappx.circle.show.model.GpsItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.util.PositionUtil;
import net.duohuo.magappx.common.view.MagListView;

public class SearchPositionActivity extends MagBaseActivity implements DataPage.DataBuilder {

    private DataPageAdapter adapter;

    @BindView(R.id.content)
    EditText contentV;
    @BindView(R.id.listview)
    MagListView listV;
    @BindView(R.id.search_clear)
    View searchClearV;
    /**
     * City name passed in as "position_city"; the Baidu search is only issued when this is
     * non-empty.
     */
    private String city;
    /**
     * Set once from the googleMapKey string resource; combined with mapMakers it picks the back
     * end, and it is also passed to the Baidu coordinate conversion.
     */
    private boolean hasGoogleMapKey;
    /**
     * The empty view's text and image are assigned only after the ViewStub is inflated, which is
     * why hideView and showView null-check them.
     */
    TextView textView;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_position);
        city = getIntent().getStringExtra("position_city");
        String googleMapKey = getResources().getString(R.string.googleMapKey);
        hasGoogleMapKey = !TextUtils.isEmpty(googleMapKey);
        contentV.requestFocus();
        //设置可获得焦点
        contentV.setFocusable(true);
        contentV.setFocusableInTouchMode(true);
        // The keyboard is opened 200 ms later through the view's message queue rather than
        // immediately inside onCreate.
        contentV.postDelayed(new Runnable() {
            @Override
            public void run() {
                IUtil.showSoftInput(contentV);
            }
        }, 200);
        // Missing extras default to 0, giving a location parameter of "0.0,0.0".
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        // This condition must match the one in searchClick, because the two branches build
        // adapters with different item and view classes.
        if (hasGoogleMapKey && Ioc.get(AppPreference.class).mapMakers == 1) {
            adapter = new DataPageAdapter(this, "https://maps.googleapis.com/maps/api/place/textsearch/json", GooglePositionItem.class, ShowPositionDataView.class);
            // The Places API reads radius in metres, so results are biased to about 5 km around
            // the passed location.
            adapter.param("radius", 5000);
            adapter.param("key", googleMapKey);
            adapter.param("location", latitude + "," + longitude);
            // Only one page is requested, and the response is turned into items by buildList,
            // registered as the data builder.
            adapter.singlePage();
            adapter.setDataBuilder(this);
        } else {
            // The URL is null and refresh and next are overridden, so this adapter never loads
            // anything itself; its items come only from onGetPoiResult.
            adapter = new DataPageAdapter(getActivity(), null, PoiInfo.class, ShowSelectDataView.class) {
                @Override
                public void refresh() {
                    listV.onTopBack(true, "");
                }

                @Override
                public void next() {
                }
            };
        }
        listV.setAdapter(adapter);
        listV.hideTopBottom();
        // The list shows this view whenever the adapter is empty.
        View emptyView = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        imageView = emptyView.findViewById(R.id.list_empty_image);
        textView = emptyView.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.exception_no_search_results);
        textView.setText("无结果");
        listV.setEmptyView(emptyView);
        // Hidden at start so an empty list shows no "no results" message before any search has
        // been made.
        hideView();
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicks on header rows give a negative data index and are ignored.
                if ((i - listV.getHeaderViewsCount()) < 0) {
                    return;
                }
                Object item = adapter.getTItem(i - listV.getHeaderViewsCount());
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                if (item instanceof PoiInfo) {
                    PoiInfo poiInfo = (PoiInfo) item;
                    intent.putExtra("address", poiInfo.name);
                    // Baidu coordinates are converted by PositionUtil before the WG latitude and
                    // longitude are returned.
                    GpsItem gpsItem = PositionUtil.convertLatLongFromBD(hasGoogleMapKey, poiInfo.location.latitude, poiInfo.location.longitude);
                    intent.putExtra("lat", gpsItem.getWgLat());
                    intent.putExtra("lng", gpsItem.getWgLon());
                } else if (item instanceof GooglePositionItem) {
                    GooglePositionItem googlePositionItem = (GooglePositionItem) item;
                    intent.putExtra("address", googlePositionItem.getName());
                    JSONObject location = SafeJsonUtil.getJSONObject(googlePositionItem.getGeometry(), "location");
                    // Google coordinates are read from geometry.location and wrapped in a GpsItem,
                    // so both branches return lat and lng through getWgLat and getWgLon.
                    GpsItem gpsItem = new GpsItem(location.getDoubleValue("lat"), location.getDoubleValue("lng"));
                    intent.putExtra("lat", gpsItem.getWgLat());
                    intent.putExtra("lng", gpsItem.getWgLon());
                }
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
            }
        });
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Each new result replaces the previous list instead of appending to it.
                adapter.clear();
                adapter.addAll(poiResult.getAllPoi());
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        contentV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchClick();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    public void hideView() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    public void showView() {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.content)
    public void onTextChanged() {
        searchClearV.setVisibility(!TextUtils.isEmpty(contentV.getText().toString()) ? View.VISIBLE : View.GONE);
        // Clearing the text hides the "no results" message, but the adapter's current items are
        // left as they are.
        if (TextUtils.isEmpty(contentV.getText().toString())) {
            hideView();
        }
    }

    @OnClick(R.id.search_clear)
    public void onClear(View view) {
        contentV.setText("");
    }

    @OnClick(R.id.icon_navi_back)
    public void cancelClick() {
        finish();
    }

    private PoiSearch mPoiSearch;

    @OnClick(R.id.search)
    public void searchClick() {
        // The empty-state message is made visible even when the query turns out to be blank.
        showView();
        if (!TextUtils.isEmpty(contentV.getText().toString())) {
            if (hasGoogleMapKey && Ioc.get(AppPreference.class).mapMakers == 1) {
                adapter.param("query", contentV.getText().toString());
                adapter.refresh();
            } else {
                if (!TextUtils.isEmpty(city)) {
                    // Asks for up to 30 points limited to the given city; results arrive
                    // asynchronously in onGetPoiResult.
                    mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(contentV.getText().toString()).pageCapacity(30).cityLimit(true));
                }
            }
            // The keyboard is hidden only when a non-empty query was submitted.
            IUtil.hideSoftInput(contentV);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Baidu search object created in onCreate.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    @Override
    public List buildList(Result result, int type) {
        List data = null;
        if (result.success()) {
            try {
                data = JSON.parseArray(result.json().getString("results"), GooglePositionItem.class);
            } catch (Exception e) {
                data = null;
            }
        }
        // A failed request or a parse error yields an empty list, never null, so the list falls
        // back to its empty view.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

}
