/*
 * Shows the header of a topic search result. With null data it hides the item and shows one title.
 * With an IconName it shows the item with a fixed icon, the topic name and a prompt line in link
 * color. Clicks on the item go to onItemClickListener with the bound data and its position.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.R;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.dataview.model.IconName;

public class SearchTopicHeadDataView  extends DataView<IconName> {

    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(net.duohuo.magapp.R.id.name)
    TextView nameV;
    @BindView(R.id.info)
    TextView infoV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(net.duohuo.magapp.R.id.item_view)
    View itemV;

    public interface OnItemClick{
        void onItemClickListener(Object o);
    }
    private OnItemClick onItemClick;
    public SearchTopicHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.data_view_search_topic_head, null));
    }

    @Override
    public void bindView(IconName data) {
        // Null data is the empty case: the item view is hidden, the title switches text, and the
        // method returns before any data field is read.
        boolean isEmpty = data == null;
        itemV.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        titleV.setText(isEmpty ? "圈子热门话题" : "相关话题");
        if(isEmpty) return;

        iconV.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131166515"), net.duohuo.magapp.R.color.image_def);
        nameV.setText(data.getName());
        infoV.setText("点击创建新话题");
        infoV.setTextColor(context.getResources().getColor(net.duohuo.magapp.R.color.text_link));
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @OnClick(net.duohuo.magapp.R.id.item_view)
    public void onClick() {
        // Both a listener and bound data are needed, so a click while the header is in its empty
        // state does nothing.
        if (onItemClickListener != null && getData() != null) {
            onItemClickListener.onItemClick(getData(),getPosition());
        }
    }
}
