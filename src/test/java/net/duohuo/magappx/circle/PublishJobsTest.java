/*
 * Checks the publishing helpers. SaveDraftUtil writes a draft row tagged with the signed-in user
 * and the editor type. It returns the same id when the text is saved again and deletes the row
 * once the post succeeds. PostHelper.toChangeForum starts the thread editor with the board, the
 * text as predata and the draft id, then finishes the current editor.
 */
package net.duohuo.magappx.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.forum.ThreadPostActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.DraftBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Publishing: drafts of the post editors, and moving a text to another board's editor. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest extends ServerTestBase {

    @Test
    public void aDraftIsKeptUntilThePostGoesOut() {
        SaveDraftUtil drafts = new SaveDraftUtil(-1, -1, false, () -> { });
        JSONObject text = JSON.parseObject("{\"richContent\":[{\"content\":\"草稿\"}]}");
        // The returned id is the draft row's key and is used below to read the row back from the
        // local database.
        long id = drafts.saveDraft(PostHelper.ForumType.Show, text, "1", "", "同城生活");
        DraftBean saved = Ioc.get(DhDB.class).queryFrist(DraftBean.class, "id=?", id);
        assertEquals("" + Ioc.get(UserPreference.class).getUserId(), saved.getUserid());
        assertEquals("Show", JSON.parseObject(saved.getContent()).getString("type"));
        // A second save of the same text returns the same id, so saving again updates one draft
        // instead of adding rows.
        assertEquals(id, drafts.saveDraft(PostHelper.ForumType.Show, text, "1", "", "同城生活"));
        // After postSuccess no row with that id remains.
        drafts.postSuccess();
        assertTrue(Ioc.get(DhDB.class).queryList(DraftBean.class, "id=?", id).isEmpty());
    }

    @Test
    public void aTextMovedToABoardOpensTheThreadEditorWithIt() {
        // create() alone is enough, since only the started intent and the finishing state are
        // checked.
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).create().get();
        JSONObject text = JSON.parseObject("{\"title\":\"标题\",\"richContent\":[]}");
        // Of these arguments, 5 becomes the draftid extra and "2" the fid extra, as the checks
        // below show.
        new PostHelper(editor, PostHelper.ForumType.Show).setPredata(text).toChangeForum("2", "2", "本地论坛", 5, 9, true);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ThreadPostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("fid"));
        assertEquals("标题", JSON.parseObject(next.getStringExtra("predata")).getString("title"));
        assertEquals(5, next.getLongExtra("draftid", -1));
        // The current editor finishes after handing its text on.
        assertTrue(editor.isFinishing());
    }
}
