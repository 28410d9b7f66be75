/*
 * Hosts the topic square fragment full screen, under a fixed title, in the fragment activity
 * layout.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * The topic square full screen (TopicListNewFragment, extra type).
 */
@SchemeName("topiclistnew")
public class TopicListNewActivity extends MagBaseActivity {

    @Extra(def = "")
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_fragment_activity);
        setTitle("话题广场");
        CircleLists.host(this, new TopicListNewFragment());
    }
}
