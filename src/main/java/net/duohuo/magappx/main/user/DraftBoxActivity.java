/*
 * Reloads the current user's drafts from the local database on each resume, sorts them newest
 * first by save time and lists them. A tap reopens a draft; a long press asks before deleting it.
 * Reopening parses the draft's JSON content, maps its "type" onto PostHelper.ForumType and picks
 * the editor by that value. Long-content drafts start LongContentPostAcitivity, Discuzz drafts go
 * through PostHelper with the board's fid, and every other type goes through PostHelper.toShow.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.PostHelper;
import net.duohuo.magappx.circle.show.LongContentPostAcitivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.DraftBean;

/**
 * The user's unsent posts (DraftBean rows written by the editors' SaveDraftUtil, content
 * {"type","circleId","fid","name","draftMessageId","predata"}), newest first: a tap reopens the draft in
 * its editor, a long press deletes it. preference, db and bus are filled by DraftBoxActivity$$Proxy.
 */
@SchemeName("draftlist")
public class DraftBoxActivity extends MagBaseActivity {

    /**
     * preference and db must be set before onResume first calls load.
     */
    UserPreference preference;
    DhDB db;
    EventBus bus;

    BeanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_simple_list_activity);
        setTitle("草稿箱");
        ListView listV = findViewById(R.id.listview);
        TextView emptyV = findViewById(R.id.list_empty_text);
        emptyV.setText("草稿箱是空的");
        listV.setEmptyView(emptyV);
        adapter = new BeanAdapter(this, null, DraftBean.class, DraftDataView.class);
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                open((DraftBean) data);
            }
        });
        listV.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also picks up drafts saved or removed while an
        // editor was open on top of this screen.
        load();
    }

    void load() {
        // The user id is turned into a string for the query argument, e.g. 42 becomes "42".
        List<DraftBean> drafts = db.queryList(DraftBean.class, "userid=?", "" + preference.getUserId());
        // Sorted descending by time: drafts saved at 100 and 200 come out as 200, then 100.
        Collections.sort(drafts, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        adapter.clear();
        adapter.addAll(drafts);
    }

    /** Reopens the draft in the editor it was written in. */
    void open(DraftBean draft) {
        JSONObject content = SafeJsonUtil.parseJSONObject(draft.getContent());
        // Content that is not valid JSON leaves the tap without effect.
        if (content == null) {
            return;
        }
        PostHelper.ForumType type;
        // valueOf throws for a missing or unknown type name; such a draft is ignored instead of
        // crashing the screen.
        try {
            type = PostHelper.ForumType.valueOf(content.getString("type"));
        } catch (Exception e) {
            return;
        }
        // getLongValue gives 0 when the key is absent, so such a draft still opens, with message
        // id 0.
        long messageId = content.getLongValue("draftMessageId");
        String circleId = content.getString("circleId");
        String name = content.getString("name");
        JSONObject predata = content.getJSONObject("predata");
        if (type == PostHelper.ForumType.LongContent) {
            Intent it = new Intent(this, LongContentPostAcitivity.class);
            if (predata != null) {
                it.putExtra("predata", predata.toJSONString());
            }
            // Cast so the extra is stored as a long; the editor must read it back with a long
            // getter.
            it.putExtra("draftid", (long) draft.getId());
            it.putExtra("draftMessageid", messageId);
            it.putExtra("isFromDraftBox", true);
            it.putExtra("circleId", circleId);
            it.putExtra("title", name);
            startActivity(it);
        } else if (type == PostHelper.ForumType.Discuzz) {
            // Only this branch passes the board's "fid" to the editor.
            new PostHelper(this, type).setPredata(predata).toDiscuzz(content.getString("fid"), circleId, name, draft.getId(), messageId, true);
        } else {
            new PostHelper(this, type).setPredata(predata).toShow(circleId, name, draft.getId(), messageId, true);
        }
    }

    void delete(final DraftBean draft) {
        Ioc.get(IDialog.class).showDialog(this, "提示", "确定删除这条草稿吗？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == -1) {
                    // Deletes by row id, then reloads, so the list and its order are rebuilt from
                    // the database.
                    db.delete(DraftBean.class, "id=?", draft.getId());
                    load();
                }
            }
        });
    }

    /** A draft: its board, the start of its text and when it was saved. */
    public static class DraftDataView extends DataView<DraftBean> {
        TextView titleV;
        TextView contentV;
        TextView timeV;

        public DraftDataView(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.main_draft_item, null);
            setView(view);
            titleV = view.findViewById(R.id.title);
            contentV = view.findViewById(R.id.content);
            timeV = view.findViewById(R.id.time);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(getData(), getPosition());
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((DraftBoxActivity) getContext()).delete(getData());
                    return true;
                }
            });
        }

        @Override
        public void bindView(DraftBean draft) {
            // Both values are read by path from the draft content; the body is the text of the
            // first rich-content block.
            String text = SafeJsonUtil.getString(SafeJsonUtil.parseJSONObject(draft.getContent()), "predata.richContent.0.content");
            String title = SafeJsonUtil.getString(SafeJsonUtil.parseJSONObject(draft.getContent()), "predata.title");
            titleV.setText(TextUtils.isEmpty(draft.getTitle()) ? "未选择版块" : draft.getTitle());
            // The title wins over the body, then a placeholder: with an empty title and body "hi"
            // the row shows "hi"; with both empty, the placeholder.
            contentV.setText(TextUtils.isEmpty(title) ? (TextUtils.isEmpty(text) ? "(无文字内容)" : text) : title);
            // The save time is formatted as milliseconds since the epoch.
            timeV.setText(DateFormat.format("yyyy-MM-dd HH:mm", draft.getTime()));
        }
    }
}
