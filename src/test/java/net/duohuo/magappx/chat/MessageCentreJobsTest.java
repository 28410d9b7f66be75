/*
 * Checks the message centre against the stub server. Two tests have another account log in and
 * comment on content 1 over plain HTTP, acting as a second phone. They then open the messages tab
 * of the main screen, tap an entry and read the first notice row as title|content. The third test
 * seeds one unread letter to user 2 and opens it from the letter list. It replies, then checks
 * that the reply reaches the store and that the input is cleared.
 */
package net.duohuo.magappx.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.activity.LetterChatActivity;
import net.duohuo.magappx.chat.activity.NotifyActivity;
import net.duohuo.magappx.chat.activity.OnSiteLetterActivity;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.main.IndexTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre: comments and @ on my posts under the messages tab's entries, and site letters. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobsTest extends ServerTestBase {

    @Test
    public void aCommentOnMyPostIsListedUnderComments() throws Exception {
        // The comment goes through the server first, so the notice exists before the app asks for
        // it.
        xiaohongComments("拍得真好");
        assertEquals("小红|评论了你: 拍得真好", firstNotice(R.id.cu_entry_comment));
    }

    @Test
    public void aCommentNamingMeIsListedUnderAtMe() throws Exception {
        // The text names a user with @, and the notice is expected under the at-me entry rather
        // than under comments.
        xiaohongComments("@小明 下次一起去拍");
        String notice = firstNotice(R.id.cu_entry_at);
        // Only the name prefix and the comment text are checked, leaving the wording around the
        // text free.
        assertTrue(notice, notice.startsWith("小红|") && notice.contains("下次一起去拍"));
    }

    @Test
    public void aLetterIsReadAndAnswered() {
        // One letter from 3 to 2 with is_read 0 gives exactly one thread in the list.
        server.store().add("messages", JSON.parseObject("{\"from_user_id\":3,\"to_user_id\":2,\"content\":\"周末有空吗\",\"is_read\":0}"));
        OnSiteLetterActivity letters = route("magapp://onSiteLetter");
        final ListView threads = letters.findViewById(R.id.onsite_lv);
        waitFor(() -> threads.getAdapter() != null && rows(threads).getCount() == 1);
        // The position is offset by the header count, so it points at the first data row rather
        // than at a header.
        threads.performItemClick(null, threads.getHeaderViewsCount(), 0);
        LetterChatActivity chat = next(letters);
        final ListView said = chat.findViewById(R.id.mail_chat_lv);
        waitFor(() -> rows(said).getCount() == 1);
        EditText box = chat.findViewById(R.id.mail_chat_et);
        box.setText("有空，去爬山");
        chat.findViewById(R.id.chat_bottom_send).performClick();
        // Waits on the store rather than the UI because sending is asynchronous; exactly one row
        // from 2 to 3 means the reply was sent once.
        waitFor(() -> server.store().where("messages", "from_user_id", 2, "to_user_id", 3).size() == 1);
        assertEquals("有空，去爬山", server.store().find("messages", "from_user_id", 2).getString("content"));
        // The emptied box shows the screen cleared its input after sending.
        assertEquals("", box.getText().toString());
    }

    /** The first notice (name|text) of an entry of the messages tab. */
    private static String firstNotice(int entry) {
        // Opens the main screen on the tab labelled "消息", then waits for the entry, which only
        // exists once the tab's view is built.
        IndexTabActivity main = mainAt("消息");
        waitFor(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        NotifyActivity notices = next(main);
        final ListView list = notices.findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() > 0);
        // Builds row 0 straight from the adapter, so no layout pass of the ListView is needed.
        View row = rows(list).getView(0, null, list);
        return ((TextView) row.findViewById(R.id.cu_title)).getText() + "|" + ((TextView) row.findViewById(R.id.cu_content)).getText();
    }

    /** 小红, signed in on her own phone, comments on 小明's post. */
    private void xiaohongComments(String text) throws Exception {
        // Logs in with form fields and reads data.token from the JSON reply; that token authorises
        // the comment below.
        String token = JSON.parseObject(post("/mag/user/v1/user/login", "account=小红&password=xiaohong1")).getJSONObject("data").getString("token");
        // The text is URL-encoded as UTF-8 so that Chinese characters, @ and spaces survive the
        // form body.
        post("/mag/circle/v2/show/contentAddComment", "content_id=1&token=" + token + "&content=" + URLEncoder.encode(text, "UTF-8"));
    }

    /**
     * Minimal form POST that returns the reply body as UTF-8 text. A non-2xx reply makes
     * getInputStream throw, which fails the test.
     */
    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the output stream finishes the request body before the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
