package dragdrop;

/**
 * An adapter whose rows can be moved by ItemMoveCallback.
 */
public interface ItemMoveAdapter {
    void onRowMoved(int from, int to);

    /** Called once a drag has ended, so the rows can refresh what depends on their position. */
    void onRowsSettled();
}
