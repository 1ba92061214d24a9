package adjust;

/**
 * Receives the adjust entry the user just picked in AdjustAdapter.
 */
public interface AdjustListener {
    void onAdjustChanged(AdjustAdapter.AdjustItem item);
}
