/*
 * Shows one IconName as a row with an icon, a name and a secondary line. On a tap it either
 * reports the item to a set listener or opens the item's link.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.R;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.IconName;

public class IconNameItemLineDataView extends DataView<IconName> {
    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(net.duohuo.magapp.R.id.name)
    TextView nameV;
    @BindView(R.id.info)
    TextView infoV;


    public IconNameItemLineDataView(Context context) {
        super(context);
        // The layout is inflated with no parent, so the layout parameters declared on its root
        // element are not applied here.
        View view = LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.data_view_icon_name_item, null);
        setView(view);
    }


    @Override
    public void bindView(IconName data) {
        iconV.loadView(data.getIconPath(), net.duohuo.magapp.R.color.image_def);
        nameV.setText(data.getName());
        // The secondary line prefers des: with des "" and info "5 items" it shows "5 items", and
        // with any non-empty des, info is ignored.
        if (TextUtils.isEmpty(data.getDes())) {
            infoV.setText(data.getInfo());
        } else {
            infoV.setText(data.getDes());
        }
    }

    @OnClick(net.duohuo.magapp.R.id.item_view)
    public void onClick() {
        // A registered listener takes precedence, and the link is opened only when none is set.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(getData(), getPosition());
        } else {
            UrlScheme.toUrl(context, getData().getLink());
        }
    }
}
