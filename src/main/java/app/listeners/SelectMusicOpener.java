/*
 * After an ad completes, opens OnlineMusicActivity from the single-photo editor for a result with
 * request code 101, the same code OfflineMusicOpener uses.
 */
package app.listeners;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import app.ads2.AdManager;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;

import java.util.Objects;

public final class SelectMusicOpener implements AdManager.AdCompletionListener {
    public final PS_SinglePhotoVideoActivity activity;

    public SelectMusicOpener(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        ComponentActivity activity = this.activity;
        // A null activity throws here, before the intent is built.
        Objects.requireNonNull(activity);
        activity.startActivityForResult(new Intent(activity, OnlineMusicActivity.class), 101);
    }
}
