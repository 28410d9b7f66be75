package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

/**
 * The cover a circle puts on top of its page ({"pic","link"}), drawn full width at the cover's proportions
 * (setParams); a tap opens its link.
 */
public class CircleInfoCoverDataView extends DataView<JSONObject> {

    @BindView(R.id.cover)
    FrescoImageView coverV;

    private int width;
    private int height;

    public CircleInfoCoverDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_circle_cover, null));
    }

    /** The cover picture's size, for its proportions. */
    public void setParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void bindView(JSONObject data) {
        int w = IUtil.getDisplayWidth();
        ViewGroup.LayoutParams params = coverV.getLayoutParams();
        params.height = width > 0 && height > 0 ? w * height / width : w / 2;
        coverV.setLayoutParams(params);
        coverV.loadView(data.getString("pic"), R.color.image_def);
    }

    @OnClick(R.id.cover)
    public void coverClick() {
        UrlScheme.toUrl(context, getData().getString("link"));
    }
}
