/*
 * Draws three rows of chips from a ThreadCircle and rebuilds every row on each bind. order and hot
 * live in this view and decide whether an order chip or the digest chip looks chosen. Type and
 * sort choices live on the beans themselves, as their select flags. Each chip tap updates that
 * state, calls notifyChange to redraw, then reports the choice to the OnAction given to
 * setOnAction, if one is set.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;

/**
 * The choices above a board's thread list: its orders (one always chosen), the digest switch, its thread
 * types and classified sorts (tapping the chosen one again drops it), and the filter button of a sort
 * (R.id.filter_box). Each choice is told to the OnAction.
 */
public class ThreadListHeadDataView extends DataView<ThreadCircle> {

    /**
     * Each callback runs after notifyChange has redrawn the chips, so the new choice is already
     * shown.
     */
    public interface OnAction {
        void onOrderChange(ThreadCircle.OrdersBean order);

        void onTypeChange(ThreadCircle.TypesBeanX.TypesBean type);

        void onHotChange(boolean hotSelected);

        void onSortChange(ThreadCircle.SortsBean.TypesBeanXX sort);

        void onSortByFilter();
    }

    @BindView(R.id.tab_orders)
    LinearLayout ordersV;
    @BindView(R.id.tab_types)
    LinearLayout typesV;
    @BindView(R.id.tab_sorts)
    LinearLayout sortsV;
    @BindView(R.id.filter_box)
    TextView filterV;

    private OnAction onAction;
    /**
     * Index of the chosen order chip; it starts at 0, so the first order looks chosen before any
     * tap.
     */
    private int order;
    /**
     * While true the digest chip is chosen and no order chip looks chosen.
     */
    private boolean hot;

    public ThreadListHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_thread_list_head, null));
    }

    public void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    /** empty: no filter is applied (the filter button is drawn plain, else highlighted). */
    public void setFilterBox(boolean empty) {
        filterV.setTextColor(ContextCompat.getColor(context, empty ? R.color.grey_dark : R.color.link));
    }

    @Override
    public void bindView(final ThreadCircle data) {
        ordersV.removeAllViews();
        // A null orders list gives no order chips, but the digest chip is still added after the
        // loop.
        for (int i = 0; data.getOrders() != null && i < data.getOrders().size(); i++) {
            final int index = i;
            // An order chip looks chosen only while digest is off: with order 1 and hot true, none
            // of them is highlighted.
            CircleLists.chip(context, ordersV, data.getOrders().get(i).name, !hot && i == order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    order = index;
                    // Picking an order turns digest off without calling onHotChange; only
                    // onOrderChange reports the change.
                    hot = false;
                    notifyChange();
                    if (onAction != null) {
                        onAction.onOrderChange(data.getOrders().get(index));
                    }
                }
            });
        }
        CircleLists.chip(context, ordersV, "精华", hot, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digest toggles while order keeps its value, so turning digest off again
                // highlights the order chosen before.
                hot = !hot;
                notifyChange();
                if (onAction != null) {
                    onAction.onHotChange(hot);
                }
            }
        });
        typesV.removeAllViews();
        if (data.getTypes() != null && data.getTypes().getTypes() != null) {
            for (final ThreadCircle.TypesBeanX.TypesBean type : data.getTypes().getTypes()) {
                CircleLists.chip(context, typesV, type.getName(), type.isSelect(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new state is worked out before every type is cleared. Tapping the
                        // chosen type leaves all types unselected, tapping another moves the
                        // choice, so at most one type is selected.
                        boolean select = !type.isSelect();
                        for (ThreadCircle.TypesBeanX.TypesBean t : data.getTypes().getTypes()) {
                            t.setSelect(false);
                        }
                        type.setSelect(select);
                        notifyChange();
                        if (onAction != null) {
                            // The callback gets the tapped bean; its isSelect shows whether it was
                            // just chosen or dropped.
                            onAction.onTypeChange(type);
                        }
                    }
                });
            }
        }
        // The row is hidden when the board gives no types.
        typesV.setVisibility(typesV.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        sortsV.removeAllViews();
        if (data.getSorts() != null && data.getSorts().getTypes() != null) {
            for (final ThreadCircle.SortsBean.TypesBeanXX sort : data.getSorts().getTypes()) {
                CircleLists.chip(context, sortsV, sort.getName(), sort.isSelect(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same single-choice toggle as for types, applied to sorts.
                        boolean select = !sort.isSelect();
                        for (ThreadCircle.SortsBean.TypesBeanXX s : data.getSorts().getTypes()) {
                            s.setSelect(false);
                        }
                        sort.setSelect(select);
                        notifyChange();
                        if (onAction != null) {
                            onAction.onSortChange(sort);
                        }
                    }
                });
            }
        }
        sortsV.setVisibility(sortsV.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Only reports the tap; the filter's look changes when the caller calls setFilterBox.
     */
    @OnClick(R.id.filter_box)
    public void filterClick() {
        if (onAction != null) {
            onAction.onSortByFilter();
        }
    }
}
