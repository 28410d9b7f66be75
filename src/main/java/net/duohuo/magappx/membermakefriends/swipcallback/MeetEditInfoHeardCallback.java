/*
 * An ItemTouchHelper callback that reorders the editor's picture slots by dragging. Both the
 * dragged slot and the target must hold a finished picture. onMove swaps the two entries in the
 * list it was given and reports the move to the adapter. clearView rebinds every slot when the
 * drag ends.
 */
package net.duohuo.magappx.membermakefriends.swipcallback;

import android.text.TextUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import net.duohuo.magappx.membermakefriends.adapter.MeetEditInfoHeardAdapter;
import net.duohuo.magappx.membermakefriends.model.MeetEditInfoHeardItem;

/**
 * Reordering the profile pictures by dragging: a picture that is there (not an empty slot, not
 * uploading) can be dragged onto another picture's place; the first place is the cover.
 */
public class MeetEditInfoHeardCallback extends ItemTouchHelper.Callback {

    private final MeetEditInfoHeardAdapter adapter;
    private final List<MeetEditInfoHeardItem> items;

    public MeetEditInfoHeardCallback(MeetEditInfoHeardAdapter adapter, List<MeetEditInfoHeardItem> items) {
        this.adapter = adapter;
        this.items = items;
    }

    /**
     * Checks the bounds first, because getAdapterPosition returns -1 (NO_POSITION) while the
     * holder is being laid out.
     */
    private boolean movable(int position) {
        return position >= 0 && position < items.size() && !TextUtils.isEmpty(items.get(position).getPicUrl())
                && !items.get(position).isLoadding();
    }

    @Override
    public int getMovementFlags(RecyclerView view, RecyclerView.ViewHolder holder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Empty or uploading slots get no drag flags; swipe flags are always 0.
        return makeMovementFlags(movable(holder.getAdapterPosition()) ? drag : 0, 0);
    }

    @Override
    public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // A picture cannot be dropped on an empty or uploading slot; returning false leaves both
        // where they are.
        if (!movable(fromPosition) || !movable(toPosition)) {
            return false;
        }
        Collections.swap(items, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // pictures are not swiped away (no swipe direction is allowed)
    }

    @Override
    public void clearView(RecyclerView view, RecyclerView.ViewHolder holder) {
        super.clearView(view, holder);
        // Rebinds every slot after the drop, so tags and tap positions follow the new order.
        adapter.notifyDataSetChanged();
    }
}
