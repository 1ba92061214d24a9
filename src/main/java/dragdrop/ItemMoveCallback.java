/*
 * Connects RecyclerView's ItemTouchHelper to an ItemMoveAdapter. During a drag, each time the held
 * row passes over another, onMove hands both adapter positions to onRowMoved, and when the drag
 * ends clearView calls onRowsSettled once. Rows that implement ItemMoveViewHolder are told when
 * they are picked up and when they are dropped. Long press and swipe are both off, so a drag
 * starts only when the owner calls ItemTouchHelper.startDrag.
 */
package dragdrop;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag in all four directions, no swipe; drags are started by hand (handle or long press).
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {
    public final ItemMoveAdapter adapter;

    public ItemMoveCallback(ItemMoveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The swipe flags are 0, so no swipe direction is ever allowed, in line with
        // isItemViewSwipeEnabled returning false.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the row now sits at the target position, so
        // onRowMoved has to move it there in the adapter's data.
        adapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends, this is called with ACTION_STATE_IDLE and a null holder; the state
        // check and instanceof (false for null) limit onItemSelected to the start of a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemMoveViewHolder) {
            ((ItemMoveViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemMoveViewHolder) {
            ((ItemMoveViewHolder) viewHolder).onItemCleared();
        }
        // Runs after every onRowMoved call of the finished drag, so position-dependent content is
        // refreshed once per drag rather than once per step.
        adapter.onRowsSettled();
    }
}
