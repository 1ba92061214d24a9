/*
 * Runs when the ad manager reports completion and opens the sticker store, but only if a network
 * is available. Otherwise it shows a short toast and does not launch anything.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.ads2.AdManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;
import com.dravotor.videoeditor.photovideomaker.R;

public final class OpenStickerStoreAction implements AdManager.AdCompletionListener {
    public final PS_SinglePhotoVideoActivity activity;

    public OpenStickerStoreAction(PS_SinglePhotoVideoActivity singlePhotoVideoActivity) {
        this.activity = singlePhotoVideoActivity;
    }

    @Override // app.ads2.AdManager.AdCompletionListener
    public final void onComplete() {
        PS_SinglePhotoVideoActivity activity = this.activity;
        if (activity.isNetworkAvailable(activity.activity)) {
            // Playback is paused before leaving so the preview does not keep running behind the
            // store.
            activity.playbackController.pause();
            // Request code 444 identifies the store's result in the activity's onActivityResult.
            activity.startActivityForResult(new Intent(activity.activity, PS_StickerStoreActivity.class), 444);
        } else {
            Toast.makeText(activity.activity, activity.getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
