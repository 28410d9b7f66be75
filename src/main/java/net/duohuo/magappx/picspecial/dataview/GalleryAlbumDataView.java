/*
 * List item for one gallery album: shows the cover, title, description and count, and opens
 * PicSpecialDetailActivity for that album when the box is tapped. The box height is fixed once in
 * the constructor from the screen width.
 */
package net.duohuo.magappx.picspecial.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.picspecial.PicSpecialDetailActivity;
import net.duohuo.magappx.picspecial.bean.GalleryAlbumItem;

public class GalleryAlbumDataView extends DataView<GalleryAlbumItem> {
    @BindView(R.id.num)
    TextView numV;
    @BindView(R.id.pic)
    FrescoImageView pic;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.box)
    @ClickAlpha
    View box;

    public GalleryAlbumDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_pics_special, null));
        ViewGroup.LayoutParams layoutParams = box.getLayoutParams();
        // Height keeps a 236:340 ratio to the width minus 40dp; at 1080 px with 120 px for 40dp,
        // 960 * 236 / 340 = 666 px. Multiplying first avoids truncating the ratio in integer
        // division.
        layoutParams.height = (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 40)) * 236 / 340;
        box.setLayoutParams(layoutParams);
    }

    @Override
    public void bindView(GalleryAlbumItem data) {
        pic.loadView(data.getCoverPicUrl(), R.color.image_def);
        numV.setText(data.getCount() + "图集");
        titleV.setText(data.getTitle());
        desV.setText(data.getDesc());
    }

    @OnClick(R.id.box)
    public void toDetail() {
        Intent intent = new Intent(getContext(), PicSpecialDetailActivity.class);
        // Sent as a string because the detail activity's proxy reads albumId with getStringExtra.
        intent.putExtra("albumId", getData().getAlbumId() + "");
        getContext().startActivity(intent);
    }
}
