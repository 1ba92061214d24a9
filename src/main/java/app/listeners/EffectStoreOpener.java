/*
 * Runs after an ad completes and opens the effect store from the single-photo editor, but only
 * when a network is available; otherwise it shows a toast asking the user to check the connection.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.ads2.AdManager;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.R;

public final class EffectStoreOpener implements AdManager.AdCompletionListener {
    public final PS_SinglePhotoVideoActivity activity;

    public EffectStoreOpener(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        PS_SinglePhotoVideoActivity activity = this.activity;
        if (activity.isNetworkAvailable(activity.activity)) {
            // Playback is paused before the store opens, and any result from the store comes back
            // with request code 100.
            activity.playbackController.pause();
            activity.startActivityForResult(new Intent(activity.activity, PS_EffectStoreActivity.class), 100);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
