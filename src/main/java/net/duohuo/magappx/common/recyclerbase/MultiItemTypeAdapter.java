/*
 * Base adapter whose subclasses give a layout per view type (getLayoutId) and bind each bean
 * (convert). It does not override getItemViewType itself, so every row uses view type 0 unless a
 * subclass chooses others. The bean list is held as given and is not copied, so changes the caller
 * makes show after a notify. Click handlers are attached once per holder, and they read the
 * listener and the row's position at tap time, so a listener set later still works.
 */
package net.duohuo.magappx.common.recyclerbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of beans: each view type has its layout, each row is bound by
 * convert, and taps / long presses on a row go to the OnItemClickListener.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * The return value becomes the long-click result: true consumes the press.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context context;
    protected List<T> mDatas;
    private OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount gives 0 instead of throwing.
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    /** The layout of rows of the view type. */
    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(RecyclerViewHolder holder, T item, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        View itemView = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(context, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the holder is reused for other rows. It
                // is NO_POSITION while the row has no place in the data, for example during its
                // removal, and such taps are ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // The press is consumed only when a listener exists, the position is valid and the
                // listener returns true; otherwise it falls through.
                return onItemClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemClickListener.onItemLongClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // position must lie within mDatas; the data must not shrink without a notify, or get
        // throws.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** Replaces the rows (the caller notifies the change). */
    public void setmDatas(List<T> datas) {
        // The new list is held without copying, and nothing is notified here.
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
