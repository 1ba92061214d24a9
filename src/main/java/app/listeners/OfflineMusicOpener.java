package app.listeners;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import app.ads2.AdManager;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OfflineMusicActivity;

import java.util.Objects;

/**
 * After the ad completes, opens the offline music picker from the single-photo screen.
 */
public final class OfflineMusicOpener implements AdManager.AdCompletionListener {
    public final PS_SinglePhotoVideoActivity activity;

    public OfflineMusicOpener(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        ComponentActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, OfflineMusicActivity.class);
        // musicType false is sent here; SelectMusicOpener sends no extra, and the result returns
        // with code 101.
        intent.putExtra("musicType", false);
        activity.startActivityForResult(intent, 101);
    }
}
