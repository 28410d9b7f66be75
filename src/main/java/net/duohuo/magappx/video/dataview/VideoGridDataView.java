/*
 * Shows a home-feed block with a title and up to three videos: one large cover and two smaller
 * tiles. The constructor inflates the layout and sizes the images from the screen width. bindView
 * fills the tiles from the item's list and records in maxCount how many were filled. The click
 * handlers check maxCount before opening a video's link.
 */
package net.duohuo.magappx.video.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.video.model.VideoGridHomeItem;
import net.duohuo.magappx.video.model.VideoListBean;

public class VideoGridDataView extends DataView<VideoGridHomeItem> {

    @BindView(R.id.title)
    TextView titleV;

    @BindViews({R.id.pic_cover, R.id.pic_small_left, R.id.pic_small_right})
    FrescoImageView[] picCoverVs;

    @BindViews({R.id.pic_cover_title, R.id.pic_left_title, R.id.pic_right_title})
    TextView[] titleVs;

    @BindViews({R.id.pic_cover_duration, R.id.pic_left_duration, R.id.pic_right_duration})
    TextView[] durationVs;

    @BindViews({R.id.cover_box, R.id.pic_left_box, R.id.pic_right_box})
    View[] boxVs;

    /**
     * Number of tiles filled by the last non-empty bind, at most 3. toVideoDetail uses it as the
     * upper bound for a valid position.
     */
    private int maxCount;

    public VideoGridDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_grid, null);
        setView(view);
        // The sizing reads picCoverVs, so the bound fields must already be set when setView
        // returns. Example: with a 1080 px screen and dip2px(12) giving 36, the cover is 1008 px
        // wide and 1008*155/290 = 538 px tall after integer division.
        int coverMaxWidth = IUtil.getDisplayWidth() - IUtil.dip2px(context, 12) * 2;
        int coverMaxHeight = coverMaxWidth * 155 / 290;
        setParam(picCoverVs[0], coverMaxWidth, coverMaxHeight);

        // Each small tile takes half of the cover width less one 12 dp gap: (1008 - 36) / 2 = 486
        // px wide and 486*100/142 = 342 px tall.
        int maxWidth = (coverMaxWidth - IUtil.dip2px(context, 12)) / 2;
        int maxHeight = maxWidth * 100 / 142;
        setParam(picCoverVs[1], maxWidth, maxHeight);
        setParam(picCoverVs[2], maxWidth, maxHeight);
    }

    public void setParam(FrescoImageView imageview, int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageview.setLayoutParams(layoutParams);
        imageview.setWidthAndHeight(width, height);
    }

    @Override
    public void bindView(VideoGridHomeItem item) {
        titleV.setText(item.getTitle());
        // The title is set before this check, so it updates even when there are no videos. With no
        // list, all three boxes are hidden.
        if (item.getList() == null || item.getList().isEmpty()) {
            for (int i = 0; i < boxVs.length; i++) {
                boxVs[i].setVisibility(View.GONE);
            }
            return;
        }
        // Example: a list of 5 gives maxCount 3 and fills every tile. A list of 2 fills tiles 0
        // and 1, and the loop below hides tile 2.
        maxCount = item.getList().size() > 3 ? 3 : item.getList().size();
        for (int i = 0; i < maxCount; i++) {
            VideoListBean videoListBean = item.getList().get(i);
            if (videoListBean != null) {
                picCoverVs[i].loadView(videoListBean.getCover_pic_url(), R.color.image_def);
                titleVs[i].setText(videoListBean.getTitle());
                durationVs[i].setText(videoListBean.getDuration());
                boxVs[i].setVisibility(View.VISIBLE);
            }
        }
        for (int i = maxCount; i < boxVs.length; i++) {
            boxVs[i].setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.pic_cover)
    public void picCoverClick() {
        toVideoDetail(0);
    }

    /**
     * The left and right tiles respond to taps on both image and title, while the cover responds
     * only to its image.
     */
    @OnClick({R.id.pic_small_left, R.id.pic_left_title})
    public void picLeftClick() {
        toVideoDetail(1);
    }

    @OnClick({R.id.pic_small_right, R.id.pic_right_title})
    public void picRightClick() {
        toVideoDetail(2);
    }

    public void toVideoDetail(int position) {
        // Positions at or beyond maxCount belong to hidden tiles, so the tap is ignored instead of
        // reading past the filled entries.
        if (position < maxCount) {
            VideoListBean videoListBean = getData().getList().get(position);
            UrlScheme.toUrl(context, videoListBean.getLink());
        }
    }

    @OnClick(R.id.album)
    public void albumClick() {
        UrlScheme.toUrl(context, getData().getLink());
    }
}
