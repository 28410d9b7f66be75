/*
 * Binds one place of a circle's clock-in ranking to a row of the shared user layout. bindView
 * shows the rank number, head, certification tag, name and a line with clock-ins and coins; the
 * rank's color depends on the record's showbg flag. A tap on the row opens the user's home by
 * user_id.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.RankInfo;

/**
 * A place of a clock-in ranking: the rank (the first three marked), head, name, clock-ins and coins earned;
 * a tap opens the user's home.
 */
public class RankListDataView extends DataView<RankInfo> {

    @BindView(R.id.rank)
    TextView rankV;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.head_tag)
    FrescoImageView headTagV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;

    public RankListDataView(Context context) {
        super(context);
        // Same layout as the finish list, but here the rank column stays visible.
        setView(LayoutInflater.from(context).inflate(R.layout.ca_clock_user_item, null));
    }

    @Override
    public void bindView(RankInfo data) {
        rankV.setText(String.valueOf(data.getRanking()));
        // Ranks flagged showbg are drawn in the link color and all others in light grey.
        rankV.setTextColor(ContextCompat.getColor(context, data.isShowbg() ? R.color.link : R.color.grey_light));
        headV.loadView(data.getUser_head(), R.drawable.default_user, true);
        headTagV.setVisibility(TextUtils.isEmpty(data.getCertPicUrl()) ? View.GONE : View.VISIBLE);
        headTagV.loadView(data.getCertPicUrl(), R.color.image_def);
        nameV.setText(data.getUser_name());
        // For 30 clock-ins and 150 coins this reads "打卡30次，获得150"; both counts are server strings
        // shown as they are.
        desV.setText("打卡" + data.getPunch_card_num() + "次，获得" + data.getGold_coins_num());
    }

    @OnClick(R.id.item_view)
    public void userClick() {
        UrlSchemeProxy.userHome(context).userId(getData().getUser_id()).go();
    }
}
