/*
 * After an ad completes, opens the online music list from the single-photo screen with musicType
 * set to true and waits for its result.
 */
package app.listeners;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import app.ads2.AdManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;

import java.util.Objects;

public final class OpenMusicListListener implements AdManager.AdCompletionListener {
    public final PS_SinglePhotoVideoActivity activity;

    public OpenMusicListListener(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        ComponentActivity activity = this.activity;
        Objects.requireNonNull(activity);

        Intent intent = new Intent(activity, OnlineMusicActivity.class);
        intent.putExtra("musicType", true);
        // The chosen music comes back to the single-photo activity under request code 101, which
        // its result handling must match.
        activity.startActivityForResult(intent, 101);
    }
}
