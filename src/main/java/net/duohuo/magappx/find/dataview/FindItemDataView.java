/*
 * Shows one found item in the inflated find_item layout: its title, click count, a status badge
 * picked from the isDated code, its creation time and an optional cover picture. bindView fills
 * these views each time an item is bound. A tap anywhere on find_layout opens the link of the last
 * bound item through UrlScheme.
 */
package net.duohuo.magappx.find.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.find.model.FindItem;

public class FindItemDataView extends DataView<FindItem> {

    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.click_count)
    TextView clickCountV;
    @BindView(R.id.process)
    TextView processV;
    @BindView(R.id.date)
    TextView dateV;
    @ClickAlpha
    @BindView(R.id.find_layout)
    View findLayoutV;


    public FindItemDataView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.find_item, null);
        setView(view);
    }

    @Override
    public void bindView(FindItem data) {
        // A null item returns at once, so the views keep whatever the previous item set.
        if (data == null) {
            return;
        }

        nameV.setText(data.getTitle());
        // Appending an empty string passes text, so a numeric count is not read as a string
        // resource id by setText(int).
        clickCountV.setText(data.getClickShow()+"");

        // The badge is made visible before the checks because an earlier bind may have hidden it
        // through the final else.
        processV.setVisibility(View.VISIBLE);
        // Codes map to badge colours: 1 grey, 2 red, 3 link colour; any other code, such as 0,
        // hides the badge.
        if (1 == data.getIsDated()) { // 已结束
            processV.setText("已经结束");
            processV.setBackgroundResource(R.drawable.btn_rectangle_grey);
        } else if (2 == data.getIsDated()) { // 即将开始
            processV.setText("即将开始");
            processV.setBackgroundResource(R.drawable.btn_rectangle_red);
        } else if (3 == data.getIsDated()) { // 正在进行
            processV.setText("正在进行");
            processV.setBackgroundResource(R.drawable.btn_rectangle_link);
        } else {
            processV.setVisibility(View.GONE);
        }

        dateV.setText(data.getCreateTimeCp());

        // Only a null URL counts as missing, so an empty URL still shows the picture view.
        boolean hasPic = data.getCoverPicUrl() != null;
        picV.setVisibility(hasPic ? View.VISIBLE : View.GONE);
        if (!hasPic) return;

        // A ratio of 2.0 sets height to half the width, so a 600 px wide picture is 300 px tall.
        picV.setAspectRatio(2.0f);
        picV.loadView(data.getCoverPicUrl(), R.color.grey_bg);
    }

    @OnClick(R.id.find_layout)
    public void findLayoutClick(View view) {
        UrlScheme.toUrl(context, getData().getLink());
    }
}
