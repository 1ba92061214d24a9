/*
 * Scan callback that ignores the path and uri, shared as one INSTANCE wherever a completion
 * listener is required.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final ScanCompletedListener INSTANCE = new ScanCompletedListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
