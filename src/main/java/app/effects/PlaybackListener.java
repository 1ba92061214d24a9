package app.effects;

/**
 * Told which transition effect was picked on the multi-photo screen.
 */
public interface PlaybackListener {
    void onSelectionChanged(int effect);
}
