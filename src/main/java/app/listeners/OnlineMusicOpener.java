/*
 * After an ad completes, opens OnlineMusicActivity from PS_VideoEditActivity for a result with
 * request code 101; the intent carries no extras.
 */
package app.listeners;

import android.content.Intent;

import app.ads2.AdManager;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;

import java.util.Objects;

public final class OnlineMusicOpener implements AdManager.AdCompletionListener {
    public final PS_VideoEditActivity activity;

    public OnlineMusicOpener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // A null activity throws here, before any screen is started.
        Objects.requireNonNull(activity);
        activity.startActivityForResult(new Intent(activity, OnlineMusicActivity.class), 101);
    }
}
