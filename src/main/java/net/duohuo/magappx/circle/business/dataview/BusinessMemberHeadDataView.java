/*
 * Fills the header above a merchant circle's member list. It clears the box, adds a
 * ShowMemberDataView row for the owner and then one for each manager in list order, and shows the
 * member count. Every bind rebuilds the rows from scratch.
 */
package net.duohuo.magappx.circle.business.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.business.model.BusinessMemberHeadBean;
import net.duohuo.magappx.circle.show.dataview.ShowMemberDataView;
import net.duohuo.magappx.circle.show.model.ShowMember;

/**
 * Above a merchant circle's members: its owner and managers (each opening the user's home) and the count
 * of members.
 */
public class BusinessMemberHeadDataView extends DataView<BusinessMemberHeadBean> {

    @BindView(R.id.members_box)
    LinearLayout boxV;
    @BindView(R.id.title)
    TextView titleV;

    public BusinessMemberHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_business_member_head, null));
    }

    @Override
    public void bindView(BusinessMemberHeadBean data) {
        // Clearing first keeps rows from a previous bind from piling up when the header is bound
        // again.
        boxV.removeAllViews();
        if (data.getMaster() != null) {
            add(data.getMaster());
        }
        // A null manager list counts as empty; only the owner row, if any, is shown.
        for (int i = 0; data.getManager() != null && i < data.getManager().size(); i++) {
            add(data.getManager().get(i));
        }
        // The count is shown as received; members = 12 gives "共有12名成员".
        titleV.setText("共有" + data.getMembers() + "名成员");
    }

    private void add(ShowMember member) {
        // Each row is a new, standalone ShowMemberDataView that has no adapter behind it.
        ShowMemberDataView row = new ShowMemberDataView(context);
        row.setData(member);
        boxV.addView(row.getRootView());
    }
}
