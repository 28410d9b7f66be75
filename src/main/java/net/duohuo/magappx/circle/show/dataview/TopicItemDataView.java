/*
 * Binds one IconName topic entry to a row showing a rounded icon, a name, a description line and
 * an open-participation badge. Tapping the row either goes to an external listener or opens the
 * entry's link.
 */
package net.duohuo.magappx.circle.show.dataview;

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
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.util.ShapeUtil;

public class TopicItemDataView extends DataView<IconName>{
    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(net.duohuo.magapp.R.id.name)
    TextView nameV;

    @BindView(R.id.info)
    TextView infoV;

    @BindView(net.duohuo.magapp.R.id.openParticipation)
    TextView openPartivipationV;

    public TopicItemDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.data_view_topic_item, null));
    }

    @Override
    public void bindView(IconName t) {
        iconV.asCircle(IUtil.dip2px(context,5));
        iconV.loadView(t.getIconPath(), net.duohuo.magapp.R.color.image_def);
        nameV.setText(t.getName());
        // The description line shows des, and falls back to info when des is null or empty.
        if (TextUtils.isEmpty(t.getDes())) {
            infoV.setText(t.getInfo());
        } else {
            infoV.setText(t.getDes());
        }
        // The badge shows only when is_open_activity equals the string "1"; null or any other
        // value hides it.
        openPartivipationV.setVisibility("1".equals(t.getIs_open_activity()) ? View.VISIBLE : View.GONE);
        // The badge background, a #FF2301 rectangle with 2dp corners, is reapplied on every bind.
        ShapeUtil.shapeRect(openPartivipationV, IUtil.dip2px(context,2),"#FF2301");
    }

    @OnClick(net.duohuo.magapp.R.id.root)
    public void onClick(){
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(getData(), getPosition());
        }else{
            UrlScheme.toUrl(context,getData().getLink());
        }
    }
}
