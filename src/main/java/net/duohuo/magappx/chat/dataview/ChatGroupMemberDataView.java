/*
 * Shows one group member as a plain selectable row with an avatar, a name and a certification
 * badge. The swipe menu and its add-to-blacklist and remove actions are hidden and disabled at
 * construction. Tapping the row posts the member's user id and the group id stored under
 * "group_id" to add that member as a group manager. On success, while the activity is still
 * running, it fires "add_group_manager" and finishes the activity.
 */
package net.duohuo.magappx.chat.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.common.view.SwipeMenuLayout;

public class ChatGroupMemberDataView extends DataView<GroupMemberBean> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;

    @BindView(R.id.user_name)
    TextView nameV;
    @BindView(R.id.panel_addBlack)
    View forbidV;
    @BindView(R.id.remove)
    View removeV;
    @BindView(R.id.swipe_menu_layout)
    SwipeMenuLayout swipeMenuLayout;

    public ChatGroupMemberDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.dataview_group_member,null));
        // The shared member layout carries swipe actions; hiding them and disabling swipe leaves
        // only the tap on the item.
        forbidV.setVisibility(View.GONE);
        removeV.setVisibility(View.GONE);

        swipeMenuLayout.setSwipeEnable(false);
    }

    @Override
    public void bindView(GroupMemberBean bean) {
        headV.loadView(bean.getHead(), R.color.image_def,true);

        nameV.setText(bean.getName());

        if(TextUtils.isEmpty(bean.getCertPicUrl())){
            headTag.setVisibility(View.GONE);
        }else {
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(bean.getCertPicUrl(), R.color.image_def);
        }

    }

    /**
     * Only delegates to the superclass and adds no behavior.
     */
    @Override
    public void setOnItemClickListener(BeanAdapter.OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @OnClick(R.id.item)
    public void itemClick(View v){
        Net net = Net.url("http://api.example/mag/easemob/ChatGroups/addGroupsManager");
        net.param("user_id", getData().getUserId());
        // The group id is not part of GroupMemberBean; it is read with get under the "group_id"
        // key.
        net.param("id", get("group_id"));
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // The isFinishing check skips both the event and finish() if the activity is
                // already closing when the response arrives. The cast requires the context to be
                // an Activity.
                if(result.success() && ! ((Activity)getContext()).isFinishing()){
                    Ioc.get(EventBus.class).fireEvent("add_group_manager");
                    ((Activity)getContext()).finish();
                }
            }
        });
    }

}
