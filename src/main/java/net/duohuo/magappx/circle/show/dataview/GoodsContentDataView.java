/*
 * Draws one recommended item into a host box and opens its link on tap. The constructor inflates
 * and attaches the layout, bindView fills in the picture, title and price, and the click reads the
 * bound data.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * The goods a post recommends ({"title","pic","price","link"}), drawn into the post's goods box; a tap opens
 * the goods' link.
 */
public class GoodsContentDataView extends DataView<JSONObject> {

    @BindView(R.id.goods_pic)
    FrescoImageView picV;
    @BindView(R.id.goods_title)
    TextView titleV;
    @BindView(R.id.goods_price)
    TextView priceV;

    public GoodsContentDataView(Context context, View box) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ca_goods_content, null);
        // A box that is not a ViewGroup is skipped, so the view is still set but not attached
        // anywhere.
        if (box instanceof ViewGroup) {
            ((ViewGroup) box).addView(view);
        }
        setView(view);
    }

    @Override
    public void bindView(JSONObject data) {
        picV.loadView(data.getString("pic"), R.color.image_def);
        titleV.setText(data.getString("title"));
        // A missing price shows nothing, while a price of 9.9 shows as ¥9.9.
        priceV.setText(data.getString("price") == null ? "" : "¥" + data.getString("price"));
    }

    @OnClick(R.id.goods_box)
    public void goodsClick() {
        // The link is read from the bound data at tap time, so data must have been bound before
        // the tap.
        UrlScheme.toUrl(context, getData().getString("link"));
    }
}
