/*
 * History screen for one community assistant. onCreate shows what is already stored, then calls
 * fetchOlder with the time of the oldest stored message, or the current time when nothing is
 * stored. fetchOlder saves the messages the server returns that are not stored yet, and calls
 * show() again to rebuild the list only if something was added. Tapping an item opens a picture in
 * the photo pager or sends a card's link to UrlScheme.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.adapter.CommunityAdapter;
import net.duohuo.magappx.chat.bean.CommunityAssistantBean;
import net.duohuo.magappx.chat.bean.CommunityDbBean;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.util.Collections;
import java.util.List;

/**
 * A community assistant's message history: the stored messages, after the older ones the server still has
 * were fetched and stored; a picture opens large, a card opens its link.
 */
public class CommunityHistoryActivity extends MagBaseActivity {

    /**
     * Assistant whose messages are listed; it filters every query and is sent to the server.
     */
    @Extra
    String assistantId;
    @Inject
    DhDB db;

    @BindView(R.id.cu_recycler)
    RecyclerView recyclerView;

    private CommunityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cu_recycler_activity);
        setTitle("历史消息");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        show();
        // For example, if the oldest stored message has create_time 1000, the server is asked for
        // messages older than 1000; with nothing stored, it is asked for everything up to now. The
        // first query is made only when the adapter has items, so it always finds a row.
        fetchOlder(adapter.getItemCount() == 0 ? System.currentTimeMillis() : db.queryFrist(CommunityDbBean.class,
                "assistant_id = ? order by create_time asc", assistantId).create_time);
    }

    /** Lists the stored messages of the assistant, oldest first. */
    private void show() {
        // Each call makes a new adapter from the current table contents instead of updating the
        // old one.
        List<CommunityDbBean> list = db.queryList(CommunityDbBean.class, "assistant_id = ? order by create_time asc", assistantId);
        // The list is sorted again with the comparator that CommunityDbBean provides, on top of
        // the SQL order.
        Collections.sort(list, new CommunityDbBean());
        adapter = new CommunityAdapter(this, list);
        adapter.setOnItemClickListener(new CommunityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, ImageView pic, View flag, String url, int functionId, int groupPosition) {
                // The adapter's groupPosition value chooses the action: a picture opens large as a
                // one-item array, and any other item with a non-empty link follows that link.
                if (groupPosition == CommunityAdapter.KIND_PICTURE) {
                    Intent intent = new Intent(getActivity(), PhotoPagerActivity.class);
                    intent.putExtra("pics", new String[]{url});
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(url)) {
                    UrlScheme.toUrl(getActivity(), API.fixUrl(url));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /** Stores the assistant's messages older than lastTime that are not stored yet, then shows them first. */
    private void fetchOlder(long lastTime) {
        Net net = Net.url("http://app.example/mag/operative/v1/assistant/pullOldAssistantMsg");
        net.param("last_time", lastTime);
        net.param("assistant_id", assistantId);
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A failed request changes nothing, and the list keeps what was stored before.
                if (!result.success()) {
                    return;
                }
                int added = 0;
                for (CommunityAssistantBean item : SafeJsonUtil.parseList(result.getList(), CommunityAssistantBean.class)) {
                    // Messages already stored, matched by item_id, are skipped, so fetching the
                    // same page again does not create duplicates.
                    if (db.queryFrist(CommunityDbBean.class, "item_id = ?", item.getId()) != null) {
                        continue;
                    }
                    CommunityDbBean bean = new CommunityDbBean();
                    bean.item_id = item.getId();
                    bean.content = item.getContent();
                    bean.create_time = item.getCreateTime();
                    bean.is_json = item.getIsJson();
                    bean.is_pic = item.getIsPic();
                    bean.assistant_id = item.getAssistantId();
                    bean.assistant_head = item.getAssistantHead();
                    // The picture's width, height and url are stored as one JSON string in the pic
                    // column; messages without a picture leave it unset.
                    if (item.getPic() != null) {
                        JSONObject pic = new JSONObject();
                        pic.put("width", item.getPic().getWidth());
                        pic.put("height", item.getPic().getHeight());
                        pic.put("url", item.getPic().getUrl());
                        bean.pic = pic.toJSONString();
                    }
                    // History messages are stored as already read.
                    bean.is_read = 1;
                    db.save(bean);
                    added++;
                }
                // The list is rebuilt only when new rows were saved; a reply with nothing new
                // leaves the current list as it is.
                if (added > 0) {
                    show();
                }
            }
        });
    }
}
