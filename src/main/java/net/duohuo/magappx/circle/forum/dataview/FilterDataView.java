/*
 * Turns a list of filter items into a stack of views inside rowsV: for each item a title, then a
 * row of choice chips, and, when one choice matches the first data and has children, a second row
 * of child chips matched against the second data. Selection is never changed here: taps only go to
 * the OnActionChange listener, and the owner passes the new state back through setFirstData or
 * setSecondData, each of which calls notifyChange. resetData clears both maps the same way.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.json.JSONObject;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.circle.forum.model.FilterItem;

/**
 * The filter of a classified sort: a row of choices per filter item (the first item is the sort order). The
 * chosen ones are those whose key/value are in the first data; the chosen choice's children (second data)
 * show under it. Taps are told to the OnActionChange, which sends back the new first/second data.
 */
public class FilterDataView extends DataView<List<FilterItem>> {

    /**
     * Which callback fires depends on where the chip sits: choices of the item at index 0 go to
     * onSortChange, choices of every later item go to onChoiceChange, and child chips go to
     * onChildrenChange.
     */
    public interface OnActionChange {
        void onSortChange(FilterItem.ChoicesBean choice);

        void onChoiceChange(FilterItem.ChoicesBean choice);

        void onChildrenChange(FilterItem.ChoicesBean.ChildrenBeanX child);
    }

    @BindView(R.id.filter_rows)
    LinearLayout rowsV;

    /**
     * Maps a choice's key to its selected value. It starts empty, so nothing is drawn selected
     * until the owner sets data.
     */
    private JSONObject first = new JSONObject();
    /**
     * Same key-to-value lookup, but used only for the child chips of a chosen choice.
     */
    private JSONObject second = new JSONObject();
    /**
     * May be null; chip taps are then ignored.
     */
    private OnActionChange onAction;

    public FilterDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_filter, null));
    }

    public void setOnAction(OnActionChange onAction) {
        this.onAction = onAction;
    }

    /**
     * Replaces the whole map rather than merging into it, so the caller must pass the full
     * selection.
     */
    public void setFirstData(JSONObject first) {
        this.first = first;
        notifyChange();
    }

    public void setSecondData(JSONObject second) {
        this.second = second;
        notifyChange();
    }

    /** Forgets every choice. */
    public void resetData() {
        first = new JSONObject();
        second = new JSONObject();
        notifyChange();
    }

    @Override
    public void bindView(List<FilterItem> items) {
        // Each bind rebuilds every row from scratch; without this the old rows would stay and the
        // new ones would pile up under them.
        rowsV.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Only the first item is treated as the sort order; its chips report through
            // onSortChange.
            final boolean isSort = i == 0;
            TextView title = (TextView) LayoutInflater.from(context).inflate(R.layout.ca_chip, rowsV, false);
            title.setText(items.get(i).getTitle());
            rowsV.addView(title);
            LinearLayout row = row();
            FilterItem.ChoicesBean chosen = null;
            for (final FilterItem.ChoicesBean choice : items.get(i).getChoices()) {
                // Example: a choice with key "typeid" and value "3" against first {"typeid":"3"}
                // is selected. A missing key makes optString return null, and a null value is
                // rejected first, so neither case matches.
                boolean selected = choice.getValue() != null && choice.getValue().equals(first.optString(choice.getKey(), null));
                // If several choices in one row match, the last of them wins and only its children
                // are shown.
                chosen = selected ? choice : chosen;
                CircleLists.chip(context, row, choice.getName(), selected, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAction == null) {
                            return;
                        }
                        if (isSort) {
                            onAction.onSortChange(choice);
                        } else {
                            onAction.onChoiceChange(choice);
                        }
                    }
                });
            }
            if (chosen != null && chosen.getChildren() != null && !chosen.getChildren().isEmpty()) {
                LinearLayout children = row();
                for (final FilterItem.ChoicesBean.ChildrenBeanX child : chosen.getChildren()) {
                    // A child chip is selected when its own key maps to its value in second, by
                    // the same rule used for the first data.
                    boolean selected = child.getValue() != null && child.getValue().equals(second.optString(child.getKey(), null));
                    CircleLists.chip(context, children, child.getName(), selected, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAction != null) {
                                onAction.onChildrenChange(child);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Inflates a chip-row wrapper, appends it to rowsV at once, and returns the inner chip_row
     * where chips are added. Rows therefore appear in the order this is called.
     */
    private LinearLayout row() {
        View scroll = LayoutInflater.from(context).inflate(R.layout.ca_chip_row, rowsV, false);
        rowsV.addView(scroll);
        return scroll.findViewById(R.id.chip_row);
    }
}
