/*
 * Checks two topic screens opened with extras: the picker used while writing a post, whose chosen
 * row goes back as the activity result, and the topic search, which lists the posts that match
 * typed text.
 */
package net.duohuo.magappx.circle.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.common.dataview.model.IconName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Topics: picking the topic of a post being written, and finding a topic's posts. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest extends ServerTestBase {

    @Test
    public void aHotTopicPickedByTypingHashGoesBackToTheEditor() {
        // The picker is opened with isInput "1", the hash-typing case, and the wait covers every
        // topic row in the store.
        final SearchTopicActivity picker = open(SearchTopicActivity.class, "circle_id", "1", "isInput", "1");
        waitFor(() -> picker.adapter.getValues().size() == server.store().rows("topics").size());
        picker.onItemClick(picker.adapter.getItem(0), 0);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // For a topic named N, the returned name is "#N#" and doDeal is true.
        assertEquals("#" + ((IconName) picker.adapter.getItem(0)).getName() + "#", result.getStringExtra("name"));
        assertTrue(result.getBooleanExtra("doDeal", false));
    }

    @Test
    public void aTopicsPostsAreFoundByTheirText() {
        final TopicSearchActivity search = open(TopicSearchActivity.class, "topicId", "1");
        // The show is added after the screen opens, so the search must fetch fresh rows, and the
        // test expects exactly one match for the typed text.
        server.store().add("shows", com.alibaba.fastjson.JSON.parseObject(
                "{\"circle_id\":1,\"user_id\":2,\"content\":\"红烧肉 #美食#\",\"pics\":[],\"topic_id\":\"1\"}"));
        search.inputV.setText("红烧肉");
        search.search();
        waitFor(() -> search.adapter.getValues().size() == 1);
    }
}
