/*
 * Lays out one cell per recommended album inside a box, each cell showing the album's cover and
 * title. A tapped cell opens the built-in album page by id and title when the album has no link,
 * and follows the link otherwise. Every bind rebuilds all the cells.
 */
package net.duohuo.magappx.video.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.video.model.RecommendAlbumBean;

/**
 * The albums recommended above a video column's list, side by side; a tap opens the album.
 */
public class VideoRecommendAlbumDataView extends DataView<List<RecommendAlbumBean>> {

    @BindView(R.id.box)
    LinearLayout boxV;

    public VideoRecommendAlbumDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ma_video_album_recommend, null));
    }

    @Override
    public void bindView(List<RecommendAlbumBean> albums) {
        // Cleared first so that binding again replaces the cells instead of adding to them.
        boxV.removeAllViews();
        for (final RecommendAlbumBean album : albums) {
            // Inflated against the box without attaching, so the cell keeps its own layout params
            // until addView.
            View cell = LayoutInflater.from(context).inflate(R.layout.ma_video_album_cell, boxV, false);
            ((FrescoImageView) cell.findViewById(R.id.pic)).loadView(album.getCoverPicUrl(), R.color.image_def);
            ((TextView) cell.findViewById(R.id.title)).setText(album.getTitle());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty link picks the built-in album page; any other link wins.
                    if (TextUtils.isEmpty(album.getLink())) {
                        UrlSchemeProxy.videoAlbum(context).albumId(album.getAlbumId()).title(album.getTitle()).go();
                    } else {
                        UrlScheme.toUrl(context, album.getLink());
                    }
                }
            });
            boxV.addView(cell);
        }
    }
}
