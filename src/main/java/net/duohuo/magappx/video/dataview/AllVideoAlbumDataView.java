/*
 * Shows one video album as a list row: the constructor inflates the row layout, bindView fills the
 * cover, title and description from an item, and tapping the row opens that album through the URL
 * scheme proxy using the bound data.
 */
package net.duohuo.magappx.video.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.video.model.AllVideoAlbumItem;

public class AllVideoAlbumDataView extends DataView<AllVideoAlbumItem> {

    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;

    public AllVideoAlbumDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.all_video_album_list_item, null);
        setView(view);
    }

    @Override
    public void bindView(AllVideoAlbumItem item) {
        picV.loadView(item.getCoverPicTburl(), R.color.image_def);
        nameV.setText(item.getTitle());
        desV.setText(item.getDesc());
    }

    @OnClick(R.id.item)
    public void itemClick() {
        // A tap that comes before any item is bound does nothing.
        if (getData() != null) {
            // The album id is passed as a string, so 12 becomes "12".
            UrlSchemeProxy.videoAlbum(getContext())
                    .title(getData().getTitle())
                    .albumId("" + getData().getAlbumId())
                    .go();
        }
    }
}
