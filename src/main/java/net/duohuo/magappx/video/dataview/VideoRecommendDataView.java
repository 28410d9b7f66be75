/*
 * Builds one row per video in the VideoDetailItem's list, each with its cover, title and duration,
 * and hides the whole view when that list is null or empty. Tapping a row passes that video's
 * content id, title and address to the single listener set through addOnClickListener. The
 * listener is read at tap time, so it can be set before or after binding. Every bind rebuilds all
 * the rows.
 */
package net.duohuo.magappx.video.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.video.model.VideoDetailItem;
import net.duohuo.magappx.video.model.VideoListBean;

/**
 * "相关推荐" under a video: the other videos of its album; tapping one tells the listener its id,
 * title and address so the page plays it.
 */
public class VideoRecommendDataView extends DataView<VideoDetailItem> {

    /**
     * Called when a row is tapped, with that video's content id, title and address.
     */
    public interface OnClickListener {
        void setOnClickListener(String videoContentId, String title, String videoUrl);
    }

    @BindView(R.id.box)
    LinearLayout boxV;

    private OnClickListener onClickListener;

    public VideoRecommendDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ma_video_recommend, null));
    }

    /**
     * Replaces any listener set before, so only one is kept.
     */
    public void addOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void bindView(VideoDetailItem data) {
        // Old rows are removed first so that a rebind doesn't stack a second list.
        boxV.removeAllViews();
        boolean any = data.getList() != null && !data.getList().isEmpty();
        // The root view is hidden, not just the box, so nothing of the section shows for an empty
        // list.
        getRootView().setVisibility(any ? View.VISIBLE : View.GONE);
        if (!any) {
            return;
        }
        for (final VideoListBean video : data.getList()) {
            View row = LayoutInflater.from(context).inflate(R.layout.ma_video_row, boxV, false);
            ((FrescoImageView) row.findViewById(R.id.pic)).loadView(video.getCover_pic_url(), R.color.image_def);
            ((TextView) row.findViewById(R.id.title)).setText(video.getTitle());
            ((TextView) row.findViewById(R.id.time)).setText(video.getDuration());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.setOnClickListener(video.getVideo_content_id(), video.getTitle(), video.getVideo_url());
                    }
                }
            });
            // Each row spans the box's width and wraps its own height.
            boxV.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
