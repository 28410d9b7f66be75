/*
 * Shows one row of a topic's contribution ranking. The constructor inflates the row layout and
 * passes its name and head sub-boxes to their own data views. bindView then fills those sub-views,
 * the rank and the hot text from the TopicContributionUser. The rank number and its colour come
 * from getPosition(), not from the model.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.TopicContributionUser;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;

public class TopicContributionUserDataView extends DataView<TopicContributionUser> {

    UserNameDataView nameDataView;
    HeadDataView headDataView;
    @BindView(R.id.rank_number)
    TextView rankNumberV;
    @BindView(R.id.contribution_tip)
    TextView contributionTipV;

    public TopicContributionUserDataView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dataview_topic_contribution_user, null);
        setView(view);
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
    }


    @Override
    public void bindView(TopicContributionUser t) {
        nameDataView.setData(t);
        headDataView.setData(t);
        // Positions 0, 1 and 2 (the first three rows) get the first colour; position 3 and beyond
        // get the second.
        rankNumberV.setTextColor(getPosition() < 3 ? Color.parseColor("#F95959") : Color.parseColor("#333333"));
        // Position is zero-based while the shown rank is one-based, so position 0 displays "1".
        // Because + is left-associative, the int addition happens before the string concatenation.
        rankNumberV.setText(getPosition() + 1 + "");
        contributionTipV.setText("贡献" + t.getHot() + "热度值");
    }

    @OnClick(R.id.topic_contribution_box)
    public void voteItemClick() {
    }

}
