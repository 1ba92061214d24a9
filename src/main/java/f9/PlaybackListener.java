package f9;

/**
 * Told which frame (border) was picked on the multi-photo screen; 0 means none.
 */
public interface PlaybackListener {
    void onSelected(int position);
}
