/*
 * Shows all video albums as a paged list. onCreate sets list_activity, titles the screen, builds a
 * DataPageAdapter that reads AllVideoAlbumItem items from URL and draws each with
 * AllVideoAlbumDataView, and starts the first load.
 */
package net.duohuo.magappx.video;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.video.dataview.AllVideoAlbumDataView;
import net.duohuo.magappx.video.model.AllVideoAlbumItem;

/**
 * All video albums ("videoAlbumList"); a tap opens the album's videos.
 */
@SchemeName("videoAlbumList")
public class AllVideoAlbumActivity extends MagBaseActivity {

    public static final String URL = API.host + "/mag/info/v1/video/albumList";

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setTitle("全部专辑");
        // The adapter is only a local here, so nothing else on this screen can refresh it later.
        DataPageAdapter adapter = new DataPageAdapter(this, URL, AllVideoAlbumItem.class, AllVideoAlbumDataView.class);
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }
}
