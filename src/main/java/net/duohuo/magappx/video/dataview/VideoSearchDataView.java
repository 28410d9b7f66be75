/*
 * Shows one video search result as a row with a cover, duration, title and source, and opens the
 * result's link when the row is tapped. The constructor sizes the cover box from the screen width
 * and turns off the row's swipe menu. bindView only fills the text and the image.
 */
package net.duohuo.magappx.video.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.TimerUtils;
import net.duohuo.magappx.common.view.SwipeMenuLayout;
import net.duohuo.magappx.video.model.VideoSearchItem;

public class VideoSearchDataView extends DataView<VideoSearchItem> {

    @BindView(R.id.swipe_menu_layout)
    SwipeMenuLayout swipeMenuLayoutV;//侧滑控件
    @BindView(R.id.video_pic_box)
    ViewGroup videoPicBoxv;//封面容器

    @BindView(R.id.pic)
    FrescoImageView picV;//封面
    @BindView(R.id.video_time)
    TextView videoTimeV;//时间
    @BindView(R.id.title)
    TextView titleV;//标题
    @BindView(R.id.source)
    TextView sourceV;//频道
    @BindView(R.id.view_box)
    ViewGroup viewBoxV;

    public VideoSearchDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.watch_video_record_item, null);
        setView(view);

        // Worked example: a 1080 px screen gives a width of 1080*102/320 = 344 px and a height of
        // 344*72/102 = 242 px, both after integer division.
        int width = IUtil.getDisplayWidth()*102/320;//pic的宽度
        ViewGroup.LayoutParams layoutParams = videoPicBoxv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width * 72 / 102;
        videoPicBoxv.setLayoutParams(layoutParams);

        // viewBoxV gets the same computed height as the cover box, so the two stay equally tall on
        // any screen width.
        ViewGroup.LayoutParams layoutParams2 = viewBoxV.getLayoutParams();
        layoutParams2.height = width * 72 / 102;
        viewBoxV.setLayoutParams(layoutParams2);

        // Both left swipe and swiping as a whole are disabled, so the row cannot be swiped open.
        swipeMenuLayoutV.setLeftSwipe(false);
        swipeMenuLayoutV.setSwipeEnable(false);
    }

    @Override
    public void bindView(VideoSearchItem item) {
        picV.loadView(item.getCoverPicTburl(), R.color.image_def);
        titleV.setText(item.getTitle());
        sourceV.setText(item.getSource());
        // The raw duration is formatted through TimerUtils.getTime before it is shown.
        videoTimeV.setText(TimerUtils.getTime(item.getDuration()));
    }

    @OnClick(R.id.item)
    public void layoutClick() {
        // The null check skips taps that arrive before any item has been bound.
        if (getData() != null) {
            UrlScheme.toUrl(getContext(),getData().getLink());
        }
    }
}
