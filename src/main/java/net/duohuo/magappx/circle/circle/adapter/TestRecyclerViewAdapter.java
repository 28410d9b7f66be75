/*
 * Feeds a RecyclerView with one full-width picture per TestItem, each view as tall as its item's
 * height. Views are built in code and are sized and loaded on every bind. Binding the last
 * position calls the OnLoadMore listener, if one is set. The items list is stored as passed, not
 * copied, so the caller's list is what gets counted and shown.
 */
package net.duohuo.magappx.circle.circle.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.TestItem;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * The developer test screen's waterfall of pictures, each as tall as its item says; reaching the last
 * one asks for more.
 */
public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.Holder> {

    /**
     * Callback run when the last item is bound; set through setOnLoadMore.
     */
    public interface OnLoadMore {
        void onLoadMore();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(FrescoImageView view) {
            super(view);
        }
    }

    private final MagBaseActivity activity;
    private final List<TestItem> items;
    private OnLoadMore onLoadMore;

    public TestRecyclerViewAdapter(MagBaseActivity activity, List<TestItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnLoadMore(OnLoadMore onLoadMore) {
        this.onLoadMore = onLoadMore;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout is inflated; the bare image view gets its size from the layout params set in
        // onBindViewHolder.
        return new Holder(new FrescoImageView(activity));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FrescoImageView pic = (FrescoImageView) holder.itemView;
        // Width always fills the parent; getHeight() is used directly as the height in pixels, so
        // an item of 300 gets a 300px-tall view.
        pic.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, items.get(position).getHeight()));
        pic.loadView(items.get(position).getPic(), R.color.image_def);
        // Fires on every bind of the last row, so it can fire again for the same end of list, for
        // example when that row is rebound after scrolling. It never fires for an empty list or
        // with no listener set.
        if (position == items.size() - 1 && onLoadMore != null) {
            onLoadMore.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
