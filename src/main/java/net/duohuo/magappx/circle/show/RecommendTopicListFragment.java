package net.duohuo.magappx.circle.show;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magappx.circle.show.dataview.RecommendTopicListDataView;

/**
 * The recommended topics (argument circleId to keep one circle's), the most posted first, each with the
 * pictures of its latest posts.
 */
@FragmentSchemeName("topicrecommendlist")
public class RecommendTopicListFragment extends TopicListNewFragment {

    static final String RECOMMEND = "http://app.example/mag/circle/v1/Show/topicRecommend";

    @Override
    protected DataPageAdapter adapter() {
        return new DataPageAdapter(getActivity(), RECOMMEND, JSONObject.class, RecommendTopicListDataView.class);
    }
}
