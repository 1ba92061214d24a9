package app.listeners;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;

/**
 * Stateless, so one shared INSTANCE serves every scan callback.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Activity galleryInstance = PS_GalleryActivity.galleryActivity;
    }
}
