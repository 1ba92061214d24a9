package app.listeners;

/**
 * Told which frame (border) was picked on the multi-photo screen; 0 means none.
 */
public interface FramePickListener {
    void onSelected(int position);
}
