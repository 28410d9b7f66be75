/*
 * Shows a sort-order selector row for a forum list, whose data is the list of available orders.
 * bindView hides the row when that list is null and shows it otherwise. Tapping the order control
 * opens an action sheet titled by a header row and filled with the same list. Picking an entry
 * writes its name into the label and passes it to the registered OnAction listener. The two view
 * fields are filled by the companion binding class.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.common.view.ActionSheet;

public class ForumMultipleTabDataView extends DataView<List<ThreadCircle.OrdersBean>>{

    @BindView(R.id.order_name)
    TextView orderNameV;
    @BindView(R.id.ll_forum_select_tab)
    View llForumSelectTabV;

    OnAction onAction;
    public ForumMultipleTabDataView(Context context) {
        super(context);
        // Inflated without a parent, so the root's layout params are not applied here.
        setView(LayoutInflater.from(context).inflate(R.layout.circle_multiple_tab_view,null));
    }

    @Override
    public void bindView(List<ThreadCircle.OrdersBean> item) {
        // Only null hides the row; an empty list still shows it.
        llForumSelectTabV.setVisibility(item == null ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.forumOrder)
    public void forumOrderClick() {
        ActionSheet actionSheet = new ActionSheet(context);
        View headView = LayoutInflater.from(context).inflate(R.layout.action_sheet_item_select_pic,null);
        // The header reuses a picture-picker item layout, so its name line is hidden and only the
        // des line serves as the sheet title.
        headView.findViewById(R.id.name).setVisibility(View.GONE);
        TextView des = headView.findViewById(R.id.des);
        des.setText("排序");
        actionSheet.addItemView(headView);
        actionSheet.setItems((List<ThreadCircle.OrdersBean>)getData());
        // The context must be an Activity or this cast throws ClassCastException.
        actionSheet.show((Activity) context);
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener() {
            @Override
            public void onAction(Object data) {
                ThreadCircle.OrdersBean o = (ThreadCircle.OrdersBean)data;
                orderNameV.setText(o.name);
                // The listener is optional; with none set, only the label changes.
                if (onAction != null) {
                    onAction.onOrderChange(o);
                }
            }
        });
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }


    public interface OnAction {
        void onOrderChange(ThreadCircle.OrdersBean item);
    }
}
