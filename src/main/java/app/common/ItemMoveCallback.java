/*
 * ItemTouchHelper callback for vertical, drag-only reordering. Long-press drag and swipe are both
 * off, so a drag begins only when code calls ItemTouchHelper.startDrag. Each step past a neighbour
 * goes to onItemMoved with adapter positions, and the start and end of a drag go to onDragStart
 * and onDragEnd.
 */
package app.common;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drag reordering of the layer list; a drag starts from the row's move icon (startDrag). */
public class ItemMoveCallback extends ItemTouchHelper.Callback {
    private final DragListener listener;

    /** H: the list's view holder (LayerAdapter.LayerHolder). */
    public interface DragListener<H extends RecyclerView.ViewHolder> {
        void onItemMoved(int from, int to);

        void onDragStart(H holder);

        void onDragEnd(H holder);
    }

    public ItemMoveCallback(DragListener listener) {
        this.listener = listener;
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
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Called once per neighbour crossed: dragging from 0 to 2 reports (0,1) and then (1,2).
        // The listener must move the item in its data and notify the adapter. Returning true
        // accepts each step.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // This also fires with ACTION_STATE_IDLE and a null holder when a drag ends, so only the
        // drag state is forwarded.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            listener.onDragStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs once the drop has settled, so it serves as the end-of-drag signal.
        listener.onDragEnd(viewHolder);
    }
}
