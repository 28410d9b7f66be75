/*
 * Binds one user who finished a circle's clock-in tasks to a row of the shared user layout.
 * bindView fills head, certification tag, name and a progress line; a tap on the row opens that
 * user's home by user_id.
 */
package net.duohuo.magappx.circle.clockin.dataview;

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
import net.duohuo.magappx.circle.clockin.model.Finishlits;

/**
 * Someone who finished a circle's clock-in task: head, name, how often they clocked in, when last; a tap opens
 * their home.
 */
public class FinishListDataView extends DataView<Finishlits> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.head_tag)
    FrescoImageView headTagV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.rank)
    TextView rankV;

    public FinishListDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_clock_user_item, null));
        // The user row layout is shared with the ranking list, so the rank column is hidden here
        // once when the view is built.
        rankV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(Finishlits data) {
        headV.loadView(data.getHead(), R.drawable.default_user, true);
        // The tag is hidden when there is no certification picture URL; it is still handed to
        // loadView.
        headTagV.setVisibility(TextUtils.isEmpty(data.getCertPicUrl()) ? View.GONE : View.VISIBLE);
        headTagV.loadView(data.getCertPicUrl(), R.color.image_def);
        nameV.setText(data.getName());
        // For 12 clock-ins and 3 tasks this reads "打卡12次 · 完成3个任务 · " followed by the last
        // clock-in time as the server gave it; a null field prints "null".
        desV.setText("打卡" + data.getPunch_card_num() + "次 · 完成" + data.getTask_num() + "个任务 · " + data.getLast_punch_card_time());
    }

    @OnClick(R.id.item_view)
    public void userClick() {
        UrlSchemeProxy.userHome(context).userId(getData().getUser_id()).go();
    }
}
