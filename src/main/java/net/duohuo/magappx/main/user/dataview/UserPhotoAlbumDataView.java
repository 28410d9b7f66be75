/*
 * Builds a grid of square Fresco tiles by hand for one group, adding a horizontal LinearLayout to
 * picsV for every COLUMNS items. Each tile loads its item's url and, when tapped, starts
 * UserPhotoDetailActivity with a copy of the group's whole list and the tapped index.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.main.user.UserPhotoDetailActivity;
import net.duohuo.magappx.main.user.model.UserPhotoAlbumItem;

/**
 * A group of a user's photo album (its date as title): the pictures and videos, four a row; a tap
 * opens them in the swiped viewer at that picture.
 */
public class UserPhotoAlbumDataView extends DataView<UserPhotoAlbumItem> {

    static final int COLUMNS = 4;

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.pics)
    LinearLayout picsV;

    public UserPhotoAlbumDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_photo_album_item, null));
    }

    @Override
    public void bindView(UserPhotoAlbumItem group) {
        titleV.setText(group.getTitle());
        picsV.removeAllViews();
        final List<UserPhotoAlbumItem.ItemsBean> items = group.getItems() == null ? new ArrayList<UserPhotoAlbumItem.ItemsBean>() : group.getItems();
        int gap = IUtil.dip2px(context, 4);
        // Tile edge in pixels is the screen width minus 30dp and three gaps, split four ways with
        // integer division. At 1080px wide and density 3 that is (1080 - 90 - 36) / 4 = 238.
        int size = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30) - gap * (COLUMNS - 1)) / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at indices 0, 4, 8 and so on. Its height equals the tile size, and
            // every row but the first gets a top gap.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size);
                rowParams.topMargin = i == 0 ? 0 : gap;
                picsV.addView(row, rowParams);
            }
            FrescoImageView pic = new FrescoImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only tiles after the first in a row get a left gap, so gaps fall strictly between
            // tiles.
            params.leftMargin = i % COLUMNS == 0 ? 0 : gap;
            pic.setWidthAndHeight(size, size);
            pic.loadView(API.fixUrl(items.get(i).getUrl()), R.color.image_def);
            final int position = i;
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserPhotoDetailActivity.class);
                    // The list is copied into an ArrayList because the extra needs a Serializable
                    // value, and ItemsBean is Serializable.
                    intent.putExtra("picList", new ArrayList<>(items));
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            // row is never null here, because index 0 always takes the branch above that creates
            // it.
            row.addView(pic, params);
        }
        titleV.setVisibility(TextUtils.isEmpty(group.getTitle()) ? View.GONE : View.VISIBLE);
    }
}
