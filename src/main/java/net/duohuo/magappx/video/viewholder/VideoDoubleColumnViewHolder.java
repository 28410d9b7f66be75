/*
 * Binds a VideoListBean into a fixed-size card of a two-column video list and opens the video page
 * when the card is tapped. The constructor sizes the cover once from the screen width. bindValue
 * sets padding by position and keeps the bean for the click handler.
 */
package net.duohuo.magappx.video.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.video.model.VideoListBean;

public class VideoDoubleColumnViewHolder extends DataPageRecycleAdapter.MagViewHolder<VideoListBean> {

    @BindView(R.id.video_layout)
    View videolayout;

    @BindView(R.id.container)
    View container;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.time)
    TextView timeV;

    @BindView(R.id.content)
    TextView contentV;



    Context context;
    public VideoDoubleColumnViewHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.dataview_video_doublecolumn, null));

        // Example: a 1080px screen at density 3 gives (1080 - 108) / 2 = 486px wide and 486 * 100
        // / 142 = 342px high.
        int videoWidth = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 36 )) /2;
        int videoHeight =  videoWidth * 100/142;


        // Reads a bound field, so the views must already be bound when super returns.
        ViewGroup.LayoutParams params = videolayout.getLayoutParams();
        params.width =  videoWidth;
        params.height =  videoHeight;
        videolayout.setLayoutParams(params);

        picV.setWidthAndHeight(videoWidth, videoHeight);

        this.context = context;



    }

    /**
     * Last bound bean; it stays null until the first bindValue call.
     */
    VideoListBean bean;

    @Override
    public void bindValue(VideoListBean b, int index) {
        this.bean = b;
        // Odd indexes get 6dp left and 12dp right, even indexes the reverse. If the columns
        // alternate, that gives 12dp at the outer edges and 6 + 6dp between the cards, the 36dp
        // the constructor subtracts.
        container.setPadding(IUtil.dip2px(context, index % 2 == 1 ? 6 : 12 ), IUtil.dip2px(context, 10), IUtil.dip2px(context, index % 2 == 1 ? 12 : 6 ), IUtil.dip2px(context, 5));

        picV.loadView(bean.getCover_pic_url(), R.color.image_def);
        timeV.setText(bean.getDuration());
        contentV.setText(bean.getTitle());
    }

    @OnClick(R.id.container)
    public void toDetail () {
        // A tap before the first bind does nothing.
        if (bean != null) {
            // Passes the id as a string, plus the cover and video path.
            UrlSchemeProxy.videoContent(context).contentId(bean.getVideo_content_id() + "").pic(bean.getCover_pic_url()).videoPath(bean.getVideo_url()).go();
        }
    }
}
