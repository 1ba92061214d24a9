package dragdrop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by the screen that owns the ItemTouchHelper; rows call it to start a drag by hand.
 */
public interface DragStartListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
