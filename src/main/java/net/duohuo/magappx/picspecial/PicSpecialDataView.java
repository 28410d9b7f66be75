/*
 * Fills a row of two cells from a JSON array of picture sets; each cell shows a cover, a title and
 * a picture count, and a tap opens the set's "link" through UrlScheme. The constructor sizes both
 * cover images once, and bindView hides any cell the array does not reach.
 */
package net.duohuo.magappx.picspecial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindViews;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * A row of two picture sets of an album (or of the related sets under one): cover, title and number
 * of pictures; a tap opens the set.
 */
public class PicSpecialDataView extends DataView<JSONArray> {

    @BindViews({R.id.cell_left, R.id.cell_right})
    View[] cellVs;

    public PicSpecialDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ma_pic_special_row, null));
        // Each cover is half the screen width after 36dp of margins, with a height of three
        // quarters of that: on a 1080px screen at density 3, (1080 - 108) / 2 = 486, and the
        // height is 486 * 3 / 4 = 364.
        int width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 36)) / 2;
        for (View cell : cellVs) {
            View pic = cell.findViewById(R.id.pic);
            ViewGroup.LayoutParams params = pic.getLayoutParams();
            params.height = width * 3 / 4;
            pic.setLayoutParams(params);
        }
    }

    @Override
    public void bindView(JSONArray sets) {
        for (int i = 0; i < cellVs.length; i++) {
            final JSONObject set = i < sets.size() ? sets.getJSONObject(i) : null;
            View cell = cellVs[i];
            // INVISIBLE rather than GONE keeps the empty cell's space, so a lone set in the last
            // row stays half width.
            cell.setVisibility(set == null ? View.INVISIBLE : View.VISIBLE);
            if (set == null) {
                continue;
            }
            ((FrescoImageView) cell.findViewById(R.id.pic)).loadView(SafeJsonUtil.getString(set, "cover_pic_url"), R.color.image_def);
            ((TextView) cell.findViewById(R.id.title)).setText(SafeJsonUtil.getString(set, "title"));
            ((TextView) cell.findViewById(R.id.num)).setText(SafeJsonUtil.getInteger(set, "pics_count") + "图");
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlScheme.toUrl(getContext(), SafeJsonUtil.getString(set, "link"));
                }
            });
        }
    }
}
