/*
 * Row holder that caches its child views by id in a SparseArray. The first getView for an id calls
 * findViewById, and later calls reuse the stored view. Each setter goes through getView and
 * returns this, so several calls can be chained in convert. Picture setters hand the url and
 * placeholder to the row's FrescoImageView.
 */
package net.duohuo.magappx.common.recyclerbase;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.core.fresco.FrescoImageView;

/**
 * A row's holder that finds (and keeps) its views by id and sets them in one call.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // An id that is not in the row gives null, and null is never served from the cache, so
        // that lookup repeats on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong type fails with ClassCastException at the caller's
        // assignment, for example setText on an ImageView's id.
        return (V) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        // Hidden means GONE, so the view also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Loads a picture into the FrescoImageView of that id. */
    public RecyclerViewHolder loadView(int viewId, String url, int placeholderRes) {
        FrescoImageView view = getView(viewId);
        view.loadView(url, placeholderRes);
        return this;
    }

    /** Loads a picture, round when circle. */
    public RecyclerViewHolder loadView(int viewId, String url, int placeholderRes, boolean circle) {
        FrescoImageView view = getView(viewId);
        view.loadView(url, placeholderRes, circle);
        return this;
    }

    /** Loads a picture with rounded corners (radius px), decoded at width x height px. */
    public RecyclerViewHolder loadView(int viewId, String url, int placeholderRes, int radius, int width, int height) {
        FrescoImageView view = getView(viewId);
        // The corner radius and decode size are set on the view before loadView starts the load.
        view.asCircle(radius);
        view.setWidthAndHeight(width, height);
        view.loadView(url, placeholderRes);
        return this;
    }
}
