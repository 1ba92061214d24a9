/*
 * Runs when the ad manager reports completion and opens the online music screen from the
 * multiple-images screen.
 */
package app.listeners;

import android.content.Intent;

import app.ads2.AdManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;

public final class OpenOnlineMusicAction implements AdManager.AdCompletionListener {
    public final PS_MultipleImagesActivity activity;

    public OpenOnlineMusicAction(PS_MultipleImagesActivity multipleImagesActivity) {
        this.activity = multipleImagesActivity;
    }

    @Override // app.ads2.AdManager.AdCompletionListener
    public final void onComplete() {
        // Request code 101 tags the result, so onActivityResult must check for 101 to receive
        // whatever the music screen returns.
        this.activity.startActivityForResult(new Intent(this.activity, OnlineMusicActivity.class), 101);
    }
}
