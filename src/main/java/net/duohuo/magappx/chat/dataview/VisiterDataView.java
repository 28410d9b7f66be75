/*
 * Shows one visitor in the user row layout. Sex and distance are hidden once in the constructor,
 * the signature field carries the visit time, and a tap opens the visitor's page.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.VisiterBean;

/**
 * A recent visitor of the user's page, with the time of the visit; a tap opens the visitor's page.
 */
public class VisiterDataView extends DataView<VisiterBean> {

    @BindView(R.id.cu_head)
    FrescoImageView headV;
    @BindView(R.id.cu_head_tag)
    FrescoImageView headTagV;
    @BindView(R.id.cu_name)
    TextView nameV;
    @BindView(R.id.cu_sex)
    View sexV;
    /**
     * The layout's signature view holds the visit time here, which is why the field is named
     * timeV.
     */
    @BindView(R.id.cu_sign)
    TextView timeV;
    @BindView(R.id.cu_distance)
    View distanceV;

    public VisiterDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_user, null));
        // Hidden once here. bindView never touches these views again, so they stay hidden on every
        // binding.
        sexV.setVisibility(View.GONE);
        distanceV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(VisiterBean visitor) {
        headV.loadView(visitor.getHead(), R.drawable.default_avatar, true);
        headTagV.setVisibility(TextUtils.isEmpty(visitor.getCertPicUrl()) ? View.GONE : View.VISIBLE);
        headTagV.loadView(visitor.getCertPicUrl(), R.color.image_def);
        nameV.setText(visitor.getName());
        // The visit time is shown as the bean's ready-made string.
        timeV.setText(visitor.getTime());
    }

    @OnClick(R.id.cu_item)
    void onItemClick() {
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
