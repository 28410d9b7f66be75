/*
 * Draws the top of a video detail page from a VideoDetailItem: its title, its source together with
 * the formatted duration, and an album line that appears only when the item names an album.
 * Tapping the album line opens the album's link through UrlScheme.
 */
package net.duohuo.magappx.video.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.TimerUtils;
import net.duohuo.magappx.video.model.VideoDetailItem;

/**
 * The head of a video's detail page: its title, source and length, and the album it belongs to
 * (a tap opens the album).
 */
public class VideoDetailTopDataView extends DataView<VideoDetailItem> {

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.source)
    TextView sourceV;
    @BindView(R.id.album)
    TextView albumV;

    public VideoDetailTopDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ma_video_detail_top, null));
    }

    @Override
    public void bindView(VideoDetailItem data) {
        VideoDetailItem.Info info = data.getInfo();
        // Without info, both the title and the source are empty.
        titleV.setText(info == null ? "" : info.getTitle());
        // Source and length are joined by two spaces, with the length formatted by TimerUtils from
        // the duration.
        sourceV.setText(info == null ? "" : info.getSource() + "  " + TimerUtils.getTime(info.getDuration()));
        albumV.setVisibility(TextUtils.isEmpty(data.getAlbumName()) ? View.GONE : View.VISIBLE);
        // The text is set even when the line is hidden.
        albumV.setText("专辑：" + data.getAlbumName());
    }

    @OnClick(R.id.album)
    public void albumClick() {
        // Uses the item bound last and hands its album link to UrlScheme unchanged.
        UrlScheme.toUrl(context, getData().getAlbumLink());
    }
}
