/*
 * Keeps items and a column of equal-height rows in step. setItems rebuilds the column with offset
 * blank rows on each side, so a scroll position of index * itemHeight puts item index in the
 * middle row. ScrollView does the dragging itself; lifting or cancelling a touch schedules snap,
 * which turns the scroll position back into an index, repaints and reports it. setSeletion moves
 * the wheel from code and repaints, but it does not call the listener.
 */
package net.duohuo.magappx.membermakefriends.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items in a scrolling column, offset blank rows above and below so
 * that every item can reach the middle; when scrolling stops the nearest item snaps to the middle,
 * shows as chosen and is told to the listener (its index and text).
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout column;
    private final List<String> items = new ArrayList<>();
    /**
     * setItems and onMeasure both read this value, so call setOffset before setItems.
     */
    private int offset = 1;
    private int itemHeight;
    private int selected;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    /** Blank rows above and below the items (the wheel shows 2 * offset + 1 rows). */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        column.removeAllViews();
        for (int i = 0; i < offset; i++) {
            column.addView(row(""));
        }
        for (String item : items) {
            column.addView(row(item));
        }
        for (int i = 0; i < offset; i++) {
            column.addView(row(""));
        }
        requestLayout();
        paint();
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setText(text);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return view;
    }

    /** Brings item index to the middle. */
    public void setSeletion(final int index) {
        // Clamped into the items: with 5 items, 7 becomes 4 and -2 becomes 0; with no items it
        // becomes 0.
        selected = Math.max(0, Math.min(items.size() - 1, index));
        paint();
        // Posted so the scroll runs after the pending layout, because ScrollView clamps scrollTo
        // to the measured column, which is still short before then.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selected * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 2 * offset + 1 rows whatever the parent asks; for example, offset
        // 1 and 120 px rows give 360 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Snap reads the scroll position 250 ms after the finger lifts. Each lift posts its
            // own snap, and each snap calls the listener.
            postDelayed(snap, 250);
        }
        return handled;
    }

    private final Runnable snap = new Runnable() {
        @Override
        public void run() {
            if (items.isEmpty()) {
                return;
            }
            // Picks the nearest row: scrollY 250 with 120 px rows gives round(2.08) = 2. The
            // result is clamped into the items, so overscroll cannot pick a blank row.
            int index = Math.max(0, Math.min(items.size() - 1, Math.round(getScrollY() / (float) itemHeight)));
            smoothScrollTo(0, index * itemHeight);
            selected = index;
            paint();
            if (listener != null) {
                listener.onSelected(selected, items.get(selected));
            }
        }
    };

    private void paint() {
        // Child i shows item i - offset, so the blank rows (negative or past the end) never match
        // selected and stay light.
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i - offset == selected ? 0xFF333333 : 0xFFBBBBBB);
        }
    }
}
