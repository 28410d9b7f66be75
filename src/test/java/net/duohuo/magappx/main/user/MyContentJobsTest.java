package net.duohuo.magappx.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.circle.show.ShowPostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My content: what I collected, my posts and the browse history, my drafts. */
@RunWith(RobolectricTestRunner.class)
public class MyContentJobsTest extends ServerTestBase {

    @Test
    public void aCollectionIsListedAndALongPressDeletesIt() {
        // Seeds one collection of user 2 pointing at show 2, so the list loads exactly this row.
        server.store().add("collections", JSON.parseObject("{\"user_id\":2,\"key\":\"show_2\",\"title\":\"牛肉面\","
                + "\"cat_name\":\"同城生活\",\"link\":\"magapp://showView?id=2\",\"to_user_id\":\"3\"}"));
        UserCollectActivity collected = route("magapp://userCollection");
        // The adapter is kept, so the same instance can be checked for zero rows after the delete.
        final DataPageAdapter adapter = collected.listView.getPageAdapter();
        waitFor(() -> adapter.getCount() == 1);
        View row = adapter.getView(0, null, collected.listView);
        assertEquals("牛肉面", ((TextView) row.findViewById(R.id.title2)).getText().toString());

        // A long press on the row's box asks for confirmation before deleting.
        row.findViewById(R.id.collect_box).performLongClick();
        dialog("确定删除这条收藏？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, adapter.getCount());
        // The delete must also remove the row from the server store, not just from the list.
        assertTrue(server.store().rows("collections").isEmpty());
    }

    @Test
    public void aPostOpenedFromMyPostsIsInTheHistory() {
        UserReplyActivity mine = route("magapp://userSharePost");
        final DataPageAdapter posts = mine.listview.getPageAdapter();
        // Waits until the list holds as many rows as user 2 has shows in the store.
        waitFor(() -> posts.getCount() == server.store().where("shows", "user_id", 2).size());
        posts.getView(0, null, mine.listview).findViewById(R.id.friend_dynamic_box).performClick();
        // Opening the post detail is what records the browse history entry.
        ShowDetailActivity post = next(mine);

        BrowseRecordsActivity history = route("magapp://history");
        ListView rows = history.findViewById(R.id.listview);
        // The history is read at once with no wait, since the entry was written when the post was
        // opened.
        assertEquals(1, history.adapter.getCount());
        history.adapter.getView(0, null, rows).findViewById(R.id.des).performClick();
        ShowDetailActivity again = next(history);
        // The detail opened from the history must carry the same post id as the first one.
        assertEquals(post.getIntent().getStringExtra("id"), again.getIntent().getStringExtra("id"));
    }

    @Test
    public void aPostLeftAsADraftIsReopenedFromTheDraftBox() {
        ShowPostActivity editor = route("magapp://showPost?circle_id=1&circleTitle=同城生活");
        ((EditText) editor.findViewById(R.id.content)).setText("周末去爬山");
        editor.findViewById(R.id.navi_back).performClick();
        // The negative button of the leave dialog saves the text as a draft, which the toast
        // confirms.
        dialog("内容还没有发布，确定退出？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "已保存到草稿箱".equals(ShadowToast.getTextOfLatestToast()));

        DraftBoxActivity drafts = route("magapp://draftlist");
        // The draft box holds exactly the one saved draft.
        assertEquals(1, drafts.adapter.getCount());
        // A null parent is passed, because only the row's own views are read.
        View row = drafts.adapter.getView(0, null, null);
        assertEquals("同城生活", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("周末去爬山", ((TextView) row.findViewById(R.id.content)).getText().toString());
        row.performClick();
        ShowPostActivity reopened = next(drafts);
        // Reopening the draft puts its text back into the editor.
        assertEquals("周末去爬山", ((EditText) reopened.findViewById(R.id.content)).getText().toString());
    }
}
