package net.duohuo.magappx.circle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magappx.circle.forum.ThreadPostActivity;
import net.duohuo.magappx.circle.show.LongContentPostAcitivity;
import net.duohuo.magappx.circle.show.ShowPostActivity;

/**
 * Opens the post editor that fits a board: the forum thread editor for a board with a fid, else the show
 * editor (or the long article editor when that is what is being written), carrying over what was written
 * (predata) and the draft it is kept in.
 */
public class PostHelper {

    /** The editor a text was written in. */
    public enum ForumType {
        Discuzz, Show, LongContent
    }

    private final Activity activity;
    private final ForumType type;
    private JSONObject predata;

    public PostHelper(Activity activity, ForumType type) {
        this.activity = activity;
        this.type = type;
    }

    public PostHelper setPredata(JSONObject predata) {
        this.predata = predata;
        return this;
    }

    /** Moves the text being written to the editor of another board and closes the current editor. */
    public void toChangeForum(String fid, String circleId, String name, long draftId, long draftMessageId, boolean fromDraftBox) {
        if (!TextUtils.isEmpty(fid)) {
            toDiscuzz(fid, circleId, name, draftId, draftMessageId, fromDraftBox);
        } else if (type == ForumType.LongContent) {
            Intent it = editor(LongContentPostAcitivity.class, draftId, draftMessageId, fromDraftBox);
            it.putExtra("circleId", circleId);
            it.putExtra("title", name);
            activity.startActivity(it);
        } else {
            toShow(circleId, name, draftId, draftMessageId, fromDraftBox);
        }
        activity.finish();
    }

    public void toShow(String circleId, String name, long draftId, long draftMessageId, boolean fromDraftBox) {
        Intent it = editor(ShowPostActivity.class, draftId, draftMessageId, fromDraftBox);
        it.putExtra("circle_id", circleId);
        it.putExtra("circleTitle", name);
        activity.startActivity(it);
    }

    public void toDiscuzz(String fid, String circleId, String name, long draftId, long draftMessageId, boolean fromDraftBox) {
        Intent it = editor(ThreadPostActivity.class, draftId, draftMessageId, fromDraftBox);
        it.putExtra("fid", fid);
        it.putExtra("circleId", circleId);
        it.putExtra("name", name);
        activity.startActivity(it);
    }

    private Intent editor(Class<?> editor, long draftId, long draftMessageId, boolean fromDraftBox) {
        Intent it = new Intent(activity, editor);
        if (predata != null) {
            it.putExtra("predata", predata.toJSONString());
        }
        it.putExtra("draftid", draftId);
        it.putExtra("draftMessageid", draftMessageId);
        it.putExtra("isFromDraftBox", fromDraftBox);
        return it;
    }
}
