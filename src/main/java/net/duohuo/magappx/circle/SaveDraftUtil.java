package net.duohuo.magappx.circle;

import android.content.DialogInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.DraftBean;

/**
 * The draft of a post editor, kept in the local database as a DraftBean of the user: its title is the board's
 * name, its content {"type","circleId","fid","name","draftMessageId","predata"}. While the editor is in front
 * the callback is told every AUTO_SAVE_MS to save; posting or leaving without saving drops the autosaved draft.
 */
public class SaveDraftUtil implements LifecycleObserver {

    public static final long AUTO_SAVE_MS = 30000;

    public interface TimeEndCallback {
        void onEnd();
    }

    private long draftId;
    private final long draftMessageId;
    private final boolean fromDraftBox;
    private final TimeEndCallback callback;
    private Timer timer;

    public SaveDraftUtil(long draftId, long draftMessageId, boolean fromDraftBox, TimeEndCallback callback) {
        this.draftId = draftId;
        this.draftMessageId = draftMessageId > 0 ? draftMessageId : System.currentTimeMillis();
        this.fromDraftBox = fromDraftBox;
        this.callback = callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void start() {
        stop();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                callback.onEnd();
            }
        }, AUTO_SAVE_MS, AUTO_SAVE_MS);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Identifies the draft across editors (kept when the text moves to another board's editor). */
    public long getDraftMessageId() {
        return draftMessageId;
    }

    /** Saves (or updates) the draft and answers its id. */
    public long saveDraft(PostHelper.ForumType type, JSONObject predata, String circleId, String fid, String name) {
        JSONObject content = new JSONObject();
        content.put("type", type.name());
        content.put("circleId", circleId);
        content.put("fid", fid);
        content.put("name", name);
        content.put("draftMessageId", draftMessageId);
        content.put("predata", predata);
        DraftBean bean = new DraftBean();
        bean.setId(draftId > 0 ? (int) draftId : 0);
        bean.setUserid("" + Ioc.get(UserPreference.class).getUserId());
        bean.setTitle(name);
        bean.setContent(content.toJSONString());
        bean.setTime(System.currentTimeMillis());
        Ioc.get(DhDB.class).save(bean);
        draftId = bean.getId();
        return draftId;
    }

    /** The post went out: its draft is no longer needed. */
    public void postSuccess() {
        stop();
        deleteDraft();
    }

    /** The user left the editor through the exit dialog: which is the button pressed (positive: leave without saving). */
    public void exitTip(int which) {
        stop();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (!fromDraftBox) {
                deleteDraft();
            }
        } else {
            Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "已保存到草稿箱");
        }
    }

    private void deleteDraft() {
        if (draftId > 0) {
            Ioc.get(DhDB.class).delete(DraftBean.class, "id=?", draftId);
            draftId = -1;
        }
    }
}
