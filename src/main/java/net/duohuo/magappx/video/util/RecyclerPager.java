package net.duohuo.magappx.video.util;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.DataPageRecycleAdapter;

/**
 * Shows the pages of a DataPageRecycleAdapter in an LRecyclerView: pulling down reloads page 1,
 * reaching the end loads the next page until a short page says there are no more; page 1 loads now.
 */
public final class RecyclerPager {

    private RecyclerPager() {
    }

    public static void bind(final LRecyclerView list, final DataPageRecycleAdapter adapter) {
        list.setAdapter(adapter.getLRecyclerViewAdapter());
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.refresh();
            }
        });
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                adapter.next();
            }
        });
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                JSONArray rows = task.getResult() == null ? null : task.getResult().getList();
                list.refreshComplete(DataPage.DEFAULT_STEP);
                list.setNoMore(rows == null || rows.size() < DataPage.DEFAULT_STEP);
            }
        });
        adapter.refresh();
    }
}
