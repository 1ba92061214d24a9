/*
 * Receives the completion callback of a media scan. One shared instance serves every scan, since
 * the class keeps no state.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanLogListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final MediaScanLogListener instance = new MediaScanLogListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String message = "-> uri=" + uri;

    }

}
