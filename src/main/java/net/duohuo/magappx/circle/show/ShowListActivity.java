/*
 * Hosts the show circle page full screen in the fragment activity layout. The activity's own
 * navigator is hidden because the hosted page draws its own bar.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * A show circle full screen: its page (ShowListFragment) with its own navigation bar.
 */
@SchemeName("showList")
public class ShowListActivity extends MagBaseActivity {

    @Extra
    String circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_fragment_activity);
        getNavigator().hide();
        CircleLists.host(this, new ShowListFragment());
    }
}
