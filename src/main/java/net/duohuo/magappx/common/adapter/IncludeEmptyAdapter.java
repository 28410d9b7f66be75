/*
 * Overrides the list methods of DataPageAdapter. While the empty row is due, getCount reports one
 * row and getView returns a single layout filled from the values stored under the two keys.
 * Otherwise every call goes to the superclass. The loaded flag is the shared switch: a
 * load-success callback sets it, and refreshWithLoading resets it.
 */
package net.duohuo.magappx.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;

/**
 * A DataPageAdapter that, once its first page has come back empty, shows one row saying so: the
 * picture set as EMPTY_KEY_PIC (a drawable id) and the text set as EMPTY_KEY_HINT. isShowEmptyView
 * turns that row off (a screen showing its own error).
 */
public class IncludeEmptyAdapter<T> extends DataPageAdapter<T> {

    public static final String EMPTY_KEY_HINT = "EMPTY_KEY_HINT";
    public static final String EMPTY_KEY_PIC = "EMPTY_KEY_PIC";

    /** whether the empty row may be shown */
    public boolean isShowEmptyView = true;

    /**
     * Set only by the first page-1 result that did not come from cache. Until then an empty list
     * shows nothing, so a pending request is not shown as empty.
     */
    private boolean loaded;
    /**
     * Inflated once and reused, so the list's convertView is ignored for this row.
     */
    private View emptyView;

    public IncludeEmptyAdapter(Context context, String url, Class<?> beanClass, Class<? extends DataView> dataViewClass) {
        super(context, url, beanClass, dataViewClass);
        watchLoad();
    }

    public IncludeEmptyAdapter(Context context, String url, String typeName) {
        super(context, url, typeName);
        watchLoad();
    }

    private void watchLoad() {
        addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Cached results are skipped so that an empty cache is not reported as an empty
                // list while the network reply is still due. Later pages never change the flag.
                if (page == 1 && !loaded && !task.getResult().isCache()) {
                    loaded = true;
                    // Redraws so getCount can switch to the single empty row.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /** Drops the rows shown and reloads page 1 (a new order or filter: the old rows would mislead). */
    public void refreshWithLoading() {
        loaded = false;
        // values is the superclass's row list. Clearing it and notifying before refresh shows a
        // blank list while loading, and with loaded false no empty row appears in the meantime.
        values.clear();
        notifyDataSetChanged();
        refresh();
    }

    private boolean showsEmpty() {
        // Example: loaded and no rows makes getCount return 1 (the empty row); one real row also
        // gives 1, but through the superclass.
        return isShowEmptyView && loaded && super.getCount() == 0;
    }

    @Override
    public int getCount() {
        return showsEmpty() ? 1 : super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return showsEmpty() ? null : super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // ITEM_VIEW_TYPE_IGNORE keeps the ListView from recycling the empty row as a data row's
        // convertView.
        return showsEmpty() ? AdapterView.ITEM_VIEW_TYPE_IGNORE : super.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // The empty row cannot be tapped.
        return !showsEmpty() && super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!showsEmpty()) {
            return super.getView(position, convertView, parent);
        }
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_adapter, parent, false);
        }
        // A null or blank hint falls back to the include_empty_hint string resource; any other
        // object is shown through toString.
        Object hint = get(EMPTY_KEY_HINT);
        ((TextView) emptyView.findViewById(R.id.include_empty_hint))
                .setText(hint == null || TextUtils.isEmpty(hint.toString()) ? context.getString(R.string.include_empty_hint) : hint.toString());
        Object pic = get(EMPTY_KEY_PIC);
        ImageView picV = emptyView.findViewById(R.id.include_empty_pic);
        // Only an Integer is taken as a drawable id. Any other value, including none, hides the
        // picture.
        if (pic instanceof Integer) {
            picV.setImageResource((Integer) pic);
            picV.setVisibility(View.VISIBLE);
        } else {
            picV.setVisibility(View.GONE);
        }
        return emptyView;
    }
}
