/*
 * Shows one picture album: a header view carries the album's title, description and total, and the
 * list below pages through its pictures two to a row. onCreate builds the header and a
 * DataPageAdapter with the album_id parameter and a builder that pairs items. It then registers a
 * load callback that fills the header on page 1, keeps page 1's totalList and sets the videoIds
 * parameter for the next request. The final next() starts loading, so all wiring must come before
 * it.
 */
package net.duohuo.magappx.picspecial;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("galleryAlbum")
public class PicSpecialDetailActivity extends MagBaseActivity {
    /**
     * Holds page 1's totalList, which FilterUtil reads after every page to build videoIds; it
     * stays an empty array until page 1 replaces it.
     */
    JSONArray totalArray = new JSONArray();
    View headView;
    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;
    TextView numV;
    View defaultView;
    TextView titleV;
    TextView desV;
    @Extra
    String albumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_special_detail_layout);
        findViewById(R.id.blank_for_statue).setBackgroundColor(0x00000000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Inflated with no parent because it is attached as a list header further down, not placed
        // in the layout directly.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.pic_special_detail_head, null);
        defaultView = headView.findViewById(R.id.default_view);
        adapter = new DataPageAdapter(getActivity(), "http://app.magsite.example/mag/info/v1/pics/albumDetail", JSONArray.class, PicSpecialDataView.class);
        adapter.param("album_id", albumId);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result rs, int page) {
                List list = new ArrayList();
                // A failed result yields an empty list rather than null.
                if (rs.success()) {
                    JSONArray data = (JSONArray) rs.getList();
                    // group the items into rows of two
                    int size = data.size() / 2 + data.size() % 2;
                    for (int i = 0; i < size; i++) {
                        JSONArray dd = new JSONArray();
                        dd.add(SafeJsonUtil.getJSONObjectFromArray(data, i * 2));
                        // Only the last row of an odd-sized page fails this test, so that row
                        // holds a single item.
                        if (i * 2 + 1 < data.size()) {
                            dd.add(SafeJsonUtil.getJSONObjectFromArray(data, i * 2 + 1));
                        }
                        list.add(dd);
                    }
                }
                return list;
            }
        });
        listV.addHeaderView(headView);
        numV = (TextView) headView.findViewById(R.id.num);
        titleV = (TextView) headView.findViewById(R.id.title);
        desV = (TextView) headView.findViewById(R.id.des);
        listV.setAdapter(adapter);
        listV.getHead().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        listV.getFootV().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (task.getResult().success()) {
                    // Checks the raw item count from the response, not the number of paired rows.
                    if (task.getResult().getList().size() == 0) {
                        defaultView.setVisibility(View.VISIBLE);
                    } else {
                        defaultView.setVisibility(View.GONE);
                    }
                    JSONObject jo = task.getResult().jo;
                    // Header texts and totalArray come only from the first page's response.
                    if (page == 1) {
                        JSONObject info = SafeJsonUtil.getJSONObject(jo, "info");
                        titleV.setText(SafeJsonUtil.getString(info, "title"));
                        desV.setText(SafeJsonUtil.getString(info, "desc"));
                        numV.setText(SafeJsonUtil.getString(jo, "total") + "图集");
                        totalArray = (JSONArray) task.getResult().get("totalList");
                    }
                    // Recomputed after each successful page from the page number and page 1's
                    // totalArray, so the following request carries the new videoIds.
                    String videoIds = FilterUtil.filterVideoIds(page, totalArray);
                    adapter.param("videoIds", videoIds);
                }

            }
        });
        // Requests the first page; the builder and callback above must already be set.
        adapter.next();
    }
}
