/*
 * Reuses the parent's search screen as a topic picker. adapter() is overridden to start from the
 * hot-topic list of circle_id and to send item clicks here. A header view mirrors the typed text
 * as a candidate topic, and each text change switches the source between the hot list (empty
 * input) and the keyword search, then reloads. A click on either the header candidate or a list
 * item lands in onItemClick, which returns the name wrapped in '#' marks and finishes.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.circle.show.dataview.SearchTopicHeadDataView;
import net.duohuo.magappx.circle.show.dataview.TopicItemDataView;
import net.duohuo.magappx.common.dataview.model.IconName;

/**
 * Picks the topic of a post being written: the circle's hot topics, or those matching what is typed (which can
 * also be taken as a new topic). Answers RESULT_OK with "name" ("#topic#") and "doDeal" (the picker was opened
 * by typing '#', which the editor removes; isInput "1").
 */
@SchemeName("search_topic")
public class SearchTopicActivity extends AllTopicSearchActivity implements BeanAdapter.OnItemClickListener {

    static final String HOT = "http://app.example/mag/circle/v1/Show/topicRecommend";

    @Extra(def = "")
    String circle_id;
    @Extra(def = "")
    String user_id;
    @Extra(def = "")
    String mark;
    @Extra(def = "")
    String isInput;

    SearchTopicHeadDataView headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择话题");
        headView = new SearchTopicHeadDataView(this);
        headView.setOnItemClickListener(this);
        // Null starts the header with no candidate, which matches the empty search box.
        headView.setData(null);
        listView.addHeaderView(headView.getRootView());
        inputV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString().trim();
                // Stays null for blank input, so the header shows no candidate; for example "  "
                // trims to "" and clears it.
                IconName topic = null;
                if (!name.isEmpty()) {
                    topic = new IconName();
                    topic.setName(name);
                }
                headView.setData(topic);
                // Empty input goes back to the hot list, so deleting the last character shows hot
                // topics again; any text searches all topics.
                adapter.setUrl(name.isEmpty() ? HOT : TOPICS);
                // The keyword is sent even when empty, which replaces any earlier keyword; every
                // text change starts a fresh load.
                adapter.param("keyword", name);
                adapter.refresh();
            }
        });
    }

    @Override
    protected DataPageAdapter adapter() {
        DataPageAdapter adapter = new DataPageAdapter(this, HOT, IconName.class, TopicItemDataView.class);
        // circle_id stays on the adapter across URL switches, so keyword searches send it too.
        adapter.param("circle_id", circle_id);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(Object data, int position) {
        // Existing '#' marks are stripped before the name is wrapped again, so "#abc#" and "abc"
        // both return "#abc#"; inner marks go too, so "a#b" becomes "#ab#".
        String name = ((IconName) data).getName().replace("#", "");
        Intent result = new Intent();
        result.putExtra("name", "#" + name + "#");
        // True only when isInput is exactly "1".
        result.putExtra("doDeal", "1".equals(isInput));
        setResult(RESULT_OK, result);
        finish();
    }
}
