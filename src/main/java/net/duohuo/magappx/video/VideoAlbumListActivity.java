/*
 * Shows one album's videos in a two-column grid. The title and albumId extras are read into
 * fields; onCreate sets the title, builds a paging adapter on URL that makes every cell a
 * VideoDoubleColumnViewHolder and sends album_id, and gives it to RecyclerPager.bind with the
 * recycler view.
 */
package net.duohuo.magappx.video;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagScollerRecyclerView;
import net.duohuo.magappx.video.model.VideoListBean;
import net.duohuo.magappx.video.util.RecyclerPager;
import net.duohuo.magappx.video.viewholder.VideoDoubleColumnViewHolder;

/**
 * An album's videos ("videoAlbum": albumId, title), two to a row; a tap opens the video.
 */
@SchemeName("videoAlbum")
public class VideoAlbumListActivity extends MagBaseActivity {

    public static final String URL = API.host + "/mag/info/v1/video/albumVideoList";

    @Extra
    String title;
    @Extra
    String albumId;

    @BindView(R.id.recyclerView)
    MagScollerRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ma_recycler_activity);
        // Without a title extra the screen is titled "专辑".
        setTitle(title == null ? "专辑" : title);
        // Two spans, so each cell takes half the row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The subclass only picks the view holder; every view type gets the same holder.
        DataPageRecycleAdapter adapter = new DataPageRecycleAdapter(this, URL, VideoListBean.class) {
            @Override
            public MagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoDoubleColumnViewHolder(getActivity());
            }
        };
        // The album parameter is set before the adapter goes to RecyclerPager.bind, so the adapter
        // is already set up when it is bound; albumId is sent as it stands.
        adapter.param("album_id", albumId);
        RecyclerPager.bind(recyclerView, adapter);
    }
}
