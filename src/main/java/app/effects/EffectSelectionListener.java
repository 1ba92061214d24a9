package app.effects;

/**
 * Told which transition effect was picked on the multi-photo screen.
 */
public interface EffectSelectionListener {
    void onSelectionChanged(int effect);
}
