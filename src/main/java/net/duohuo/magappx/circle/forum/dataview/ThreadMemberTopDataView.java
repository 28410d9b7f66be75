/*
 * Rebuilds a column of ShowMemberDataView rows, one per ShowMember, on each bind, and hides the
 * column while the list is empty.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.ShowMemberDataView;
import net.duohuo.magappx.circle.show.model.ShowMember;

/**
 * The moderators above a board's member list, each opening the user's home.
 */
public class ThreadMemberTopDataView extends DataView<List<ShowMember>> {

    @BindView(R.id.members_box)
    LinearLayout membersBox;

    public ThreadMemberTopDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_thread_member_top, null));
        // Hidden until a bind brings members, so an unbound view shows no empty box.
        membersBox.setVisibility(View.GONE);
    }

    @Override
    public void bindView(List<ShowMember> data) {
        // Old rows are removed first, so a second bind replaces the rows instead of adding to
        // them.
        membersBox.removeAllViews();
        // data must not be null: both the loop and the isEmpty check read it without a null check.
        for (ShowMember member : data) {
            ShowMemberDataView row = new ShowMemberDataView(context);
            row.setData(member);
            membersBox.addView(row.getRootView());
        }
        membersBox.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
