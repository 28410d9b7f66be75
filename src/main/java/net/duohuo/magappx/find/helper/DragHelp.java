package net.duohuo.magappx.find.helper;

import android.app.Activity;
import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets the user reorder the items of a grid by dragging: while moving is allowed, a long press picks
 * an item up and dropping it on another tells the listener both positions (the listener swaps the
 * items and shows them again). bindClick() binds the grid's current items.
 */
public class DragHelp {

    public interface OnItemMovedListener {
        void OnItemMoved(int fromPosition, int toPosition);
    }

    private final ViewGroup grid;
    private boolean moveAble;
    private OnItemMovedListener onItemMovedListener;

    public DragHelp(Activity activity, ViewGroup grid) {
        this.grid = grid;
    }

    public void setMoveAble(boolean moveAble) {
        this.moveAble = moveAble;
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        this.onItemMovedListener = listener;
    }

    public void bindClick() {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            item.setOnLongClickListener(pickUp);
            item.setOnDragListener(drop);
        }
    }

    private final View.OnLongClickListener pickUp = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (!moveAble) {
                return false;
            }
            v.startDragAndDrop(ClipData.newPlainText("item", String.valueOf(grid.indexOfChild(v))), new View.DragShadowBuilder(v), v, 0);
            return true;
        }
    };

    private final View.OnDragListener drop = new View.OnDragListener() {
        @Override
        public boolean onDrag(View target, DragEvent event) {
            if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() instanceof View) {
                int from = grid.indexOfChild((View) event.getLocalState());
                int to = grid.indexOfChild(target);
                if (from >= 0 && to >= 0 && from != to && onItemMovedListener != null) {
                    onItemMovedListener.OnItemMoved(from, to);
                }
            }
            return moveAble;
        }
    };
}
