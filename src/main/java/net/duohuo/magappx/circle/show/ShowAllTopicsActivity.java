/*
 * Chooses one of two topic lists when created. When isMyTopic is "true" or "1", it loads the
 * topics that userId follows; otherwise it loads the topics of circleId. That choice sets the
 * title, the source and the parameter once. Both lists use IconName items in ShowAllTopicDataView
 * rows and have an empty-state header.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.show.dataview.ShowAllTopicDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The topics of a circle (isAllTopic) or those a user follows (isMyTopic, userId; the logged-in user when
 * absent), each opening its topic page.
 */
@SchemeName("showAllTopics")
public class ShowAllTopicsActivity extends MagBaseActivity {

    static final String ALL = "http://app.example/mag/circle/v1/show/topicPage";
    static final String MINE = "http://app.example/mag/user/v1/user/userShowTopic";

    @BindView(R.id.listview)
    MagListView listView;
    @Extra(def = "")
    String circleId;
    @Extra(def = "")
    String userId;
    @Extra(def = "")
    String isAllTopic;
    @Extra(def = "")
    String isMyTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        // Any other value, including the empty default, picks the circle list; for example "yes"
        // gives the circle list.
        boolean mine = "true".equals(isMyTopic) || "1".equals(isMyTopic);
        setTitle(mine ? "关注的话题" : "全部话题");
        DataPageAdapter adapter = new DataPageAdapter(this, mine ? MINE : ALL, IconName.class, ShowAllTopicDataView.class);
        if (mine) {
            // An empty userId is passed as null instead of an empty string.
            adapter.param("user_id", TextUtils.isEmpty(userId) ? null : userId);
        } else {
            adapter.param("circle_id", circleId);
        }
        CircleLists.emptyHeader(this, listView, adapter, "还没有话题");
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }
}
