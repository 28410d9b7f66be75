/*
 * Searches within one topic by overriding adapter() with one bound to the topicId extra and the
 * shared show-row builder, and retitles the screen after the parent's setup.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.circle.CircleLists;

/**
 * Finds posts of one topic by their text; a found post opens.
 */
@SchemeName("topicContentSearch")
public class TopicSearchActivity extends AllTopicSearchActivity {

    static final String CONTENTS = "http://app.example/mag/circle/v1/show/contentTopicNewv2";

    @Extra
    String topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索话题内容");
    }

    @Override
    protected DataPageAdapter adapter() {
        // Rows use the show_item key and CircleLists.SHOW_ROWS, like the other post lists.
        DataPageAdapter adapter = new DataPageAdapter(this, CONTENTS, "show_item");
        adapter.param("topic_id", topicId);
        adapter.setDataBuilder(CircleLists.SHOW_ROWS);
        return adapter;
    }
}
