/*
 * Loads a list of video items, gives every item a random height between 300 and 499, and shows
 * them in a two-column staggered grid. The first request builds the layout manager and adapter
 * only after it succeeds. Later pages come through the adapter's load-more callback, which bumps
 * page and calls onLoadNext; that appends to the same list the adapter holds. The isonLoadMore
 * flag links the two paths: onLoadNext clears it on an empty or failed page, and the callback then
 * stops asking for pages.
 */
package net.duohuo.magappx.circle.show;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.adapter.TestRecyclerViewAdapter;
import net.duohuo.magappx.circle.show.model.TestItem;
import net.duohuo.magappx.common.base.MagBaseActivity;

public class TestActivity extends MagBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter is built over this same list object, so items appended in onLoadNext appear once
     * notifyDataSetChanged runs.
     */
    ArrayList<TestItem> list = new ArrayList<>();

    TestRecyclerViewAdapter adapter;

    /**
     * The first request sends no "p" parameter and stands for page 1, so the first load-more asks
     * for page 2.
     */
    int page = 1;

    /**
     * Starts true so the first load-more request goes out; only onLoadNext changes it afterwards.
     */
    boolean isonLoadMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_label_activity);
        setTitle("测试");
        Net.url("http://app.site.example/mag/circle/v2/show/contentVideo").get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Cleared before the first page is added so the list holds only this
                    // response's items.
                    list.clear();
                    JSONArray jao = result.getList();
                    for (int i = 0; i < jao.size(); i++) {
                        JSONObject jo = jao.getJSONObject(i);
                        // nextInt(200) returns 0 to 199, so heights fall in 300..499; a draw of 57
                        // gives 357. The value is written into the JSON before the array is
                        // re-parsed, so it goes through the same parse as the server's fields.
                        jo.put("height", new Random().nextInt(200) + 300);
                    }
                    List list1 = JSON.parseArray(jao.toJSONString(), TestItem.class);
                    list.addAll(list1);
                    @SuppressLint("WrongConstant") StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(staggeredGridLayoutManager);
                    adapter = new TestRecyclerViewAdapter(getActivity(), list);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnLoadMore(new TestRecyclerViewAdapter.OnLoadMore() {
                        @Override
                        public void onLoadMore() {
                            // When paging has stopped, page is not incremented, so it keeps the
                            // last page number requested; the log line still runs on every call.
                            if (isonLoadMore == true) {
                                page++;
                                onLoadNext(page);
                            }
                           LogUtil.i("xsx", "page: "+page);
                        }
                    });
                }
            }
        });

    }


    public void onLoadNext(int page) {
        Net net = Net.url("http://app.site.example/mag/circle/v2/show/contentVideo");
        net.param("p", page);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONArray jao = result.getList();
                    // A null or empty page is taken as the end of the data and blocks further
                    // load-more requests.
                    if (jao == null || jao.isEmpty()) {
                        isonLoadMore=false;
                        return;
                    } else {
                        isonLoadMore=true;
                        for (int i = 0; i < jao.size(); i++) {
                            JSONObject jo = jao.getJSONObject(i);
                            jo.put("height", new Random().nextInt(200) + 300);
                        }
                        List list1 = JSON.parseArray(jao.toJSONString(), TestItem.class);
                        list.addAll(list1);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed request also stops paging, the same as an empty page.
                    isonLoadMore=false;
                }
            }
        });


    }


}
