/*
 * Receives the tapped preset's list position and its rule string from OverlayAdapter.
 */
package overlay;

public interface OverlayListener {
    void onOverlaySelected(int position, String config);
}
