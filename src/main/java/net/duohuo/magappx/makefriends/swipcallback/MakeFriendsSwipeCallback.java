/*
 * ItemTouchHelper callback for the card stack. It works on the same item list as the screen and on
 * the given RecyclerView's adapter. Only the last item, the top card, may be swiped. A swipe
 * either bounces the card back, when infoPerfect is false, or tells SwipeActionCallback the
 * direction, removes the item, refreshes the adapter and reports whether the list is now empty.
 * While dragging, the card tilts in proportion to its offset.
 */
package net.duohuo.magappx.makefriends.swipcallback;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.magappx.makefriends.model.MakeFriendsListItem;

/**
 * Swiping the top card of the heartbeat stack: right likes, left passes (the screen is told first,
 * then the card leaves the list); the card tilts as it goes. Without a complete profile the card
 * comes back and the screen is asked to show the profile hint.
 */
public class MakeFriendsSwipeCallback extends ItemTouchHelper.Callback {

    public interface SwipeActionCallback {
        void slideRight();

        void slideLeft();

        void isListEmpty(boolean isEmpty);

        void isShow(boolean isShow);
    }

    private final RecyclerView recyclerView;
    private final List<MakeFriendsListItem> items;
    /**
     * Starts false, so every swipe bounces back until setInfoPerfect(true) is called.
     */
    private boolean infoPerfect;
    /**
     * Optional. While it is null, swipes still remove cards but nothing is reported.
     */
    private SwipeActionCallback swipeActionCallback;

    public MakeFriendsSwipeCallback(RecyclerView recyclerView, List<MakeFriendsListItem> items) {
        this.recyclerView = recyclerView;
        this.items = items;
    }

    public void setInfoPerfect(boolean infoPerfect) {
        this.infoPerfect = infoPerfect;
    }

    public void setSwipeActionCall(SwipeActionCallback callback) {
        this.swipeActionCallback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView view, RecyclerView.ViewHolder holder) {
        // Only the last adapter position gets LEFT and RIGHT. Every other card gets no swipe
        // flags.
        boolean top = holder.getAdapterPosition() == items.size() - 1;
        return makeMovementFlags(0, top ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
    }

    @Override
    public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Dragging to reorder is never allowed.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        int position = holder.getAdapterPosition();
        if (!infoPerfect) {
            // Rebinding the whole list brings the swiped card back, since no item was removed.
            recyclerView.getAdapter().notifyDataSetChanged();
            if (swipeActionCallback != null) {
                swipeActionCallback.isShow(true);
            }
            return;
        }
        // The direction is reported while the swiped item is still the last one in the list.
        if (swipeActionCallback != null) {
            if (direction == ItemTouchHelper.RIGHT) {
                swipeActionCallback.slideRight();
            } else {
                swipeActionCallback.slideLeft();
            }
        }
        // The bounds check skips removal when the holder has no adapter position (-1) or the list
        // has already shrunk.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        if (swipeActionCallback != null) {
            swipeActionCallback.isListEmpty(items.isEmpty());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView view, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean active) {
        super.onChildDraw(c, view, holder, dX, dY, actionState, active);
        // The tilt is 15 degrees times dX over the view's width. For example, a 540px drag on a
        // 1080px view tilts the card 7.5 degrees. Math.max(1, ...) avoids dividing by zero before
        // layout.
        holder.itemView.setRotation(15 * dX / Math.max(1, view.getWidth()));
    }

    @Override
    public void clearView(RecyclerView view, RecyclerView.ViewHolder holder) {
        super.clearView(view, holder);
        // The rotation is reset because the holder's view may be reused for another card.
        holder.itemView.setRotation(0);
    }
}
