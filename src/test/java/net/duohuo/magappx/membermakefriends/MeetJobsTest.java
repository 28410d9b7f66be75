/*
 * Drives the meet screen against the test server along two paths. In the first, the person shown
 * is liked and then found in the likes list. In the second, that person's like back is put in the
 * store beforehand, so liking them opens the match popup and a first message can be sent. Each
 * outcome is read both from the screen and from the server's store tables.
 */
package net.duohuo.magappx.membermakefriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.membermakefriends.popuview.MeetMatchingPopwindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Meet: liking the person shown (they go to my likes), and a like returned makes a match to write to. */
@RunWith(RobolectricTestRunner.class)
public class MeetJobsTest extends ServerTestBase {

    @Test
    public void aLikedPersonIsInMyLikesAndTheNextOneIsShown() {
        final IndexRunIntoSbActivity meet = route("magapp://meet");
        // The like is pressed only after the first people have arrived, since before that there is
        // no shown name to remember.
        waitFor(() -> !meet.people.isEmpty());
        final String liked = meet.nameV.getText().toString();
        meet.findViewById(R.id.like).performClick();
        // A changed name proves the next person was shown. The meet_likes row of user 2 must then
        // point at the user whose name was shown.
        waitFor(() -> !liked.equals(meet.nameV.getText().toString()));
        JSONObject like = server.store().find("meet_likes", "user_id", 2);
        assertEquals(liked, server.store().get("users", like.get("target_id")).getString("name"));

        final MeetLikeActivity likes = route("magapp://meetLike");
        waitFor(() -> likes.adapter.getItemCount() == 1);
        // The row is created and bound by hand, so its text can be read without laying out or
        // scrolling the list.
        DataPageRecycleAdapter.MagViewHolder row = likes.adapter.createViewHolder(likes.recyclerView, 0);
        likes.adapter.bindViewHolder(row, 0);
        assertEquals(liked, ((TextView) row.itemView.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aLikeReturnedMakesAMatchToWriteTo() {
        final IndexRunIntoSbActivity meet = route("magapp://meet");
        waitFor(() -> !meet.people.isEmpty());
        int them = meet.people.getJSONObject(0).getIntValue("user_id");
        // This row, from the shown person toward user 2, is written before the click, so the
        // server already holds a like in the other direction when the like arrives.
        server.store().add("meet_likes", JSON.parseObject("{\"user_id\":" + them + ",\"target_id\":2,\"opt_type\":2}"));
        meet.findViewById(R.id.like).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        MeetMatchingPopwindow match = (MeetMatchingPopwindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        match.getContentView().findViewById(R.id.pair_send_msg).performClick();
        // An empty box only gives a toast. idle() runs the pending work before the text is typed,
        // so the second click starts from a settled screen.
        assertEquals("消息不可为空", ShadowToast.getTextOfLatestToast());
        idle();

        ((EditText) match.getContentView().findViewById(R.id.pair_edit_text)).setText("你好呀");
        match.getContentView().findViewById(R.id.pair_send_msg).performClick();
        // The message is found by its receiver, "user" followed by the id. Its content is itself
        // JSON, and the typed text sits in that JSON's text field.
        waitFor(() -> server.store().find("im_messages", "to", "user" + them) != null);
        assertEquals("你好呀", JSON.parseObject(server.store().find("im_messages", "to", "user" + them).getString("content")).getString("text"));
    }
}
