/*
 * Rebuilds a row of user cells, each with an avatar and a nickname, every time bindView runs. The
 * whole view is hidden when the list is empty. A cell tap starts FriendIndexActivity with the
 * user's id and picture URL.
 */
package net.duohuo.magappx.membermakefriends.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.membermakefriends.FriendIndexActivity;
import net.duohuo.magappx.membermakefriends.model.MeetUserItem;

/**
 * "最近在线": the people of the meet feature online lately, side by side; a tap opens their dating
 * home page. On a dark head (light) the texts are white.
 */
public class RecentOnlineUserDataView extends DataView<List<MeetUserItem>> {

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.box)
    LinearLayout boxV;

    /**
     * Fixed at construction; picks white text for the title and every name, otherwise dark grey.
     */
    private final boolean light;

    public RecentOnlineUserDataView(Context context, boolean light) {
        super(context);
        this.light = light;
        setView(LayoutInflater.from(context).inflate(R.layout.ma_recent_online_users, null));
        titleV.setTextColor(light ? 0xFFFFFFFF : 0xFF333333);
    }

    @Override
    public void bindView(List<MeetUserItem> users) {
        // Clears the previous cells so that binding again does not add duplicates.
        boxV.removeAllViews();
        getRootView().setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
        for (final MeetUserItem user : users) {
            // Inflated with boxV as parent but not attached, so the cell gets the box's layout
            // parameters before addView.
            View cell = LayoutInflater.from(context).inflate(R.layout.ma_online_user_cell, boxV, false);
            ((FrescoImageView) cell.findViewById(R.id.head)).loadView(user.getPicUrl(), R.drawable.default_user, true);
            TextView name = cell.findViewById(R.id.name);
            name.setText(user.getNickname());
            name.setTextColor(light ? 0xFFFFFFFF : 0xFF333333);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FriendIndexActivity.class);
                    intent.putExtra("userId", user.getUserId());
                    intent.putExtra("picUrl", user.getPicUrl());
                    context.startActivity(intent);
                }
            });
            boxV.addView(cell);
        }
    }
}
