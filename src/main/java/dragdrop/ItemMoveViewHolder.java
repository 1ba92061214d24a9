package dragdrop;

/**
 * A row told when a drag of it starts and ends.
 */
public interface ItemMoveViewHolder {
    void onItemSelected();

    void onItemCleared();
}
