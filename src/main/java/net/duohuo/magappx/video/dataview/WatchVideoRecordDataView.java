/*
 * Shows one row of the watched-video history: thumbnail, title, description, formatted duration
 * and a delete button revealed by swiping. The constructor inflates the layout and sizes the
 * thumbnail box, the row box and the delete button from the display width. bindView fills the
 * views from the bean. Tapping the row opens the bean's link. Tapping delete removes the bean
 * through the injected DhDB, reloads the DbBeanAdapter list and closes the swipe menu.
 */
package net.duohuo.magappx.video.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.adapter.DbBeanAdapter;
import net.duohuo.magappx.common.util.TimerUtils;
import net.duohuo.magappx.common.view.SwipeMenuLayout;
import net.duohuo.magappx.video.model.WatchVideoRecordBean;

public class WatchVideoRecordDataView extends DataView<WatchVideoRecordBean> {
    @BindView(R.id.swipe_menu_layout)
    SwipeMenuLayout swipeMenuLayoutV;

    @BindView(R.id.video_pic_box)
    ViewGroup videoPicBoxv;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.video_time)
    TextView videoTimeV;

    @BindView(R.id.title)
    TextView titleV;

    @BindView(R.id.source)
    TextView sourceV;

    @BindView(R.id.view_box)
    ViewGroup viewBoxV;

    @BindView(R.id.item)
    LinearLayout itemV;

    @BindView(R.id.delete)
    TextView deleteV;

    @Inject
    DhDB db;

    public WatchVideoRecordDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.watch_video_record_item, null));

        // The thumbnail takes 102/320 of the display width and keeps a 102:72 ratio. For example,
        // on a 1080 px screen the width is 1080*102/320 = 344 and the height is 344*72/102 = 242
        // after integer truncation.
        int width = IUtil.getDisplayWidth() * 102 / 320;
        ViewGroup.LayoutParams layoutParams = videoPicBoxv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width * 72 / 102;
        videoPicBoxv.setLayoutParams(layoutParams);

        // The row box gets the thumbnail's height, so the text column and the thumbnail line up.
        ViewGroup.LayoutParams viewBoxLayoutParams = viewBoxV.getLayoutParams();
        viewBoxLayoutParams.height = width * 72 / 102;
        viewBoxV.setLayoutParams(viewBoxLayoutParams);

        ViewGroup.LayoutParams deleteLayoutParams = deleteV.getLayoutParams();
        deleteLayoutParams.height = width * 72 / 102;
        // The delete button is as tall as the thumbnail and slightly narrower (83:87). With the
        // 242 px height above, its width is 242*83/87 = 230.
        deleteLayoutParams.width = deleteLayoutParams.height * 83 / 87;
        deleteV.setLayoutParams(deleteLayoutParams);
    }

    @Override
    public void bindView(WatchVideoRecordBean data) {
        picV.loadView(data.getPicUrl(), R.color.image_def);
        titleV.setText(data.getTitle());
        sourceV.setText(data.getDesc());
        videoTimeV.setText(TimerUtils.getTime(data.getVideoTime()));
    }

    @OnClick(R.id.item)
    public void itemClick() {
        // getData can be null before bindView has run, so the tap is ignored in that case.
        if (getData() != null) {
            UrlScheme.toUrl(getContext(), getData().link);
        }
    }

    @OnClick(R.id.delete)
    public void deleteClick() {
        // If db was not injected, the tap does nothing. After the delete, the list refresh needs
        // the adapter to be a DbBeanAdapter, or the cast throws ClassCastException.
        if (db != null) {
            db.delete(getData());

            ((DbBeanAdapter)getAdapter()).refresh();
            // Resets the swipe menu after the delete so the row is shown closed again.
            swipeMenuLayoutV.quickClose();
        }
    }
}
