/*
 * Draws one row of a picture grid; each bound value is a JSONArray holding at most three pictures.
 * A picture's place in the whole album is its row position times three plus its column. A tap
 * reads the full list stored on the adapter under "pics" and opens FriendDynamicPicActivity at
 * that place.
 */
package net.duohuo.magappx.membermakefriends.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindViews;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.membermakefriends.FriendDynamicPicActivity;

/**
 * A row of up to three pictures of a dating home page's album; a tap opens the album's pictures
 * (the adapter's "pics") at that picture.
 */
public class FriendIndexDynamicDataview extends DataView<JSONArray> {

    static final int PER_ROW = 3;

    @BindViews({R.id.pic_one, R.id.pic_two, R.id.pic_three})
    FrescoImageView[] picVs;

    public FriendIndexDynamicDataview(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ma_friend_album_row, null));
        // Each picture is a third of the display width less 24dp tall; on 1080px at density 3 that
        // is (1080 - 72) / 3 = 336.
        int size = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 24)) / PER_ROW;
        for (FrescoImageView pic : picVs) {
            pic.getLayoutParams().height = size;
        }
    }

    @Override
    public void bindView(JSONArray row) {
        for (int i = 0; i < picVs.length; i++) {
            // For example, the second picture of the row at position 2 gets index 2 * 3 + 1 = 7 in
            // "pics".
            final int index = getPosition() * PER_ROW + i;
            // INVISIBLE keeps the unused cells' space, so a short last row keeps its pictures at
            // the same size and place.
            picVs[i].setVisibility(i < row.size() ? View.VISIBLE : View.INVISIBLE);
            if (i >= row.size()) {
                continue;
            }
            picVs[i].loadView(SafeJsonUtil.getString(row.getJSONObject(i), "url"), R.color.image_def);
            picVs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an adapter or a stored "pics" list, the tap does nothing.
                    List pics = getAdapter() == null ? null : (List) getAdapter().get("pics");
                    if (pics == null) {
                        return;
                    }
                    Intent intent = new Intent(context, FriendDynamicPicActivity.class);
                    intent.putExtra("picList", (Serializable) pics);
                    intent.putExtra("position", index);
                    context.startActivity(intent);
                }
            });
        }
    }
}
