/*
 * Stand-in for LRecyclerViewAdapter (com.github.jdsjlzx, jitpack only). Wraps the app's adapter and
 * adds, in order: LRecyclerView's refresh header, the header views added with addHeaderView, the
 * inner items, and LRecyclerView's load-more footer. Inner change notifications are passed on with
 * positions shifted past the headers; headers and footer take a full row in grid/staggered layouts.
 */
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out rows as optional refresh header, added header views, inner rows, then optional footer,
 * and maps a position to the inner adapter by subtracting offset(). Inner change notifications are
 * forwarded shifted by offset(); a move of one item shifts both ends, while larger moves fall back
 * to a full refresh. Header rows take view types from 10002 upward by index, so the inner
 * adapter's view types must stay outside 10000 through 10001 plus the header count. In a
 * GridLayoutManager or StaggeredGridLayoutManager, every row outside the inner range spans the
 * full width.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private View refreshHeader;
    private View footer;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + offset(), toPosition + offset());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    void setRefreshHeader(View view) {
        if (refreshHeader != view) {
            refreshHeader = view;
            notifyDataSetChanged();
        }
    }

    void setFooterView(View view) {
        if (footer != view) {
            footer = view;
            notifyDataSetChanged();
        }
    }

    private int offset() {
        return (refreshHeader != null ? 1 : 0) + headerViews.size();
    }

    private boolean isWrapperType(int viewType) {
        return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER
                || (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size());
    }

    @Override
    public int getItemCount() {
        return offset() + innerAdapter.getItemCount() + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (refreshHeader != null) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            position--;
        }
        if (position < headerViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        position -= headerViews.size();
        return position < innerAdapter.getItemCount() ? innerAdapter.getItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public long getItemId(int position) {
        int inner = position - offset();
        return inner >= 0 && inner < innerAdapter.getItemCount() ? innerAdapter.getItemId(inner) : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_REFRESH_HEADER) {
            view = refreshHeader;
        } else if (viewType == TYPE_FOOTER) {
            view = footer;
        } else if (isWrapperType(viewType)) {
            view = headerViews.get(viewType - TYPE_HEADER_BASE);
        }
        if (view == null) {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - offset();
        if (!isWrapperType(holder.getItemViewType()) && inner >= 0 && inner < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int inner = position - offset();
        if (!isWrapperType(holder.getItemViewType()) && inner >= 0 && inner < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, inner, payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup innerLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int inner = position - offset();
                    boolean wrapper = inner < 0 || inner >= innerAdapter.getItemCount();
                    return wrapper ? grid.getSpanCount() : innerLookup.getSpanSize(inner);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (isWrapperType(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isWrapperType(holder.getItemViewType())) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isWrapperType(holder.getItemViewType())) {
            innerAdapter.onViewRecycled(holder);
        }
    }
}
