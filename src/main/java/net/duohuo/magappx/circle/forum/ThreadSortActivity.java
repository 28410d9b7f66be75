/*
 * Fetches the board's name and sort types for fid, then either fills the list with sort names or,
 * when the board has none, opens the thread editor at once. sortIds and the adapter are filled in
 * the same order, so a list position, less its headers, indexes sortIds. Every path to the editor
 * goes through toPost with request code POST; onActivityResult passes a successful result up and
 * closes this screen.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.forum.dataview.TitleArrowDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * Before posting in a board with classified sorts: the user picks the sort, then writes the thread in it.
 * Without sorts the thread editor opens at once. Answers RESULT_OK when the thread was posted.
 */
@SchemeName("threadSort")
public class ThreadSortActivity extends MagBaseActivity {

    /**
     * Request code for the thread editor; onActivityResult reacts only to results carrying it.
     */
    static final int POST = 4106;

    @BindView(R.id.listview)
    MagListView listView;
    @Extra
    String fid;
    @Extra(def = "")
    String circleId;
    @Extra(def = "false")
    String jumpTo;
    @Extra(def = "")
    String predata;

    /**
     * Sort ids in the adapter's row order. It stays empty when the board has no sorts, and
     * onActivityResult uses that to close after a cancelled editor.
     */
    final List<String> sortIds = new ArrayList<>();
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("选择分类");
        final BeanAdapter adapter = new BeanAdapter(this, null, String.class, TitleArrowDataView.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift positions: with one header, a tap at position 1 maps to index
                // 0. Taps on headers or beyond the last sort fall outside the range and are
                // ignored.
                int i = position - listView.getHeaderViewsCount();
                if (i >= 0 && i < sortIds.size()) {
                    toPost(sortIds.get(i));
                }
            }
        });
        Net net = Net.url(API.Forum.threadAddColumnInfoV2);
        net.param("fid", fid);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On a failed reply the message is shown and the screen closes, since there is
                // nothing to choose from.
                if (!result.success()) {
                    showToast(result.msg());
                    finish();
                    return;
                }
                name = SafeJsonUtil.getString(result.getData(), "name");
                JSONArray sorts = SafeJsonUtil.getJSONArray(result.getData(), "sorts.types");
                // A board without sorts goes straight to the editor with an empty sort id, and the
                // list stays empty.
                if (sorts == null || sorts.isEmpty()) {
                    toPost("");
                    return;
                }
                for (int i = 0; i < sorts.size(); i++) {
                    JSONObject sort = sorts.getJSONObject(i);
                    sortIds.add(sort.getString("id"));
                    adapter.add(sort.getString("name"));
                }
            }
        });
    }

    /**
     * An empty sortId sends showSort as "" rather than "true"; jumpTo and predata pass through
     * unchanged from this screen's extras.
     */
    void toPost(String sortId) {
        UrlSchemeProxy.threadPost(this).fid(fid).circleId(circleId).name(name).sortId(sortId)
                .showSort(sortId.isEmpty() ? "" : "true").jumpTo(jumpTo).predata(predata).goForResult(POST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == POST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == POST && sortIds.isEmpty()) {
            finish();
        }
    }
}
