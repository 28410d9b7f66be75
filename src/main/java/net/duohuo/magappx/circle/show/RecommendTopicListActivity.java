/*
 * Hosts RecommendTopicListFragment full screen under its own title.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * The recommended topics full screen (RecommendTopicListFragment, extra circleId).
 */
@SchemeName("topicrecommendlist")
public class RecommendTopicListActivity extends MagBaseActivity {

    @Extra(def = "")
    String circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_fragment_activity);
        setTitle("推荐话题");
        // The content view is set first so the layout exists when host places the fragment.
        CircleLists.host(this, new RecommendTopicListFragment());
    }
}
