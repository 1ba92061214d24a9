/*
 * After an ad completes, opens OfflineMusicActivity from the multiple-images editor for a result
 * with request code 101, with no extras on the intent.
 */
package app.listeners;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import app.ads2.AdManager;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OfflineMusicActivity;

import java.util.Objects;

public final class MultipleImagesOfflineMusicOpener implements AdManager.AdCompletionListener {
    public final PS_MultipleImagesActivity activity;

    public MultipleImagesOfflineMusicOpener(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // The activity is used through its ComponentActivity type; requireNonNull throws before
        // any intent is built if the activity is null.
        ComponentActivity activity = this.activity;
        Objects.requireNonNull(activity);
        activity.startActivityForResult(new Intent(activity, OfflineMusicActivity.class), 101);
    }
}
