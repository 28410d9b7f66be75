/*
 * Adapts the caller's list as given, without copying, so the caller must notify the adapter after
 * changing it. getItemViewType passes each item's item_type through, and onCreateViewHolder builds
 * a plain TextView styled for a group title or a tag. onBindViewHolder fills in the text and, for
 * tags only, sets the colours and the tap.
 */
package net.duohuo.magappx.more.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.model.UserLabelItem;

/**
 * The tag page's grid: group titles (item_type 1, a whole row) and the tags of each group
 * (item_type 2), a chosen tag in the link colour; a tap on a tag tells the listener its position,
 * view, name and whether it was chosen.
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.Holder> {

    /**
     * Any other item_type is laid out and bound as a tag.
     */
    static final int TYPE_GROUP = 1;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView, String content, boolean isTag);
    }

    private final Context context;
    private final List<UserLabelItem> list;
    private OnItemClickListener onItemClickListener;

    public LabelAdapter(Context context, List<UserLabelItem> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getItemType();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = IUtil.dip2px(context, 8);
        if (viewType == TYPE_GROUP) {
            // Group titles get 12dp left, 16dp top, and 8dp right and bottom padding, and no
            // margins.
            text.setPadding(IUtil.dip2px(context, 12), pad * 2, pad, pad);
            text.setTextSize(15);
            text.setTextColor(context.getResources().getColor(R.color.grey_dark));
        } else {
            text.setGravity(Gravity.CENTER);
            text.setPadding(pad, pad, pad, pad);
            text.setTextSize(13);
            text.setSingleLine(true);
        }
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (viewType != TYPE_GROUP) {
            // Tags get 8dp side margins and 4dp top and bottom margins, so neighbouring tags sit
            // 8dp apart vertically and 16dp apart sideways.
            params.setMargins(pad, pad / 2, pad, pad / 2);
        }
        text.setLayoutParams(params);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final UserLabelItem item = list.get(position);
        holder.text.setText(item.getItemType() == TYPE_GROUP ? item.getGroupName() : item.getName());
        if (item.getItemType() == TYPE_GROUP) {
            holder.text.setOnClickListener(null);
            return;
        }
        // Both colour and background are set on every bind, so a recycled tag view never keeps
        // another tag's chosen look.
        holder.text.setTextColor(context.getResources().getColor(item.isHasTag() ? R.color.white : R.color.grey_dark));
        holder.text.setBackgroundResource(item.isHasTag() ? R.drawable.btn_round_link_n : R.drawable.bg_round_grey);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so it stays right after items move
                    // without a rebind; it can be RecyclerView.NO_POSITION while the row is being
                    // removed. isTag is the item's value at bind time.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), holder.text, item.getName(), item.isHasTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
