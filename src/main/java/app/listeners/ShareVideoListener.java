/*
 * After an ad completes, opens the share screen for the finished video and closes the single-photo
 * screen. The path travels in the intent under the key held by MyApplication, so the share screen
 * must read it with the same key.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import java.util.Objects;

import app.ads2.AdManager;

public final class ShareVideoListener implements AdManager.AdCompletionListener {
    public final PS_SinglePhotoVideoActivity activity;
    public final String path;

    public ShareVideoListener(PS_SinglePhotoVideoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onComplete() {
        Activity activity = this.activity;
        String path = this.path;
        Objects.requireNonNull(activity);

        Intent intent = new Intent(activity, PS_ShareVideoActivity.class);
        intent.putExtra(MyApplication.instance.videoPathKey, path);
        activity.startActivity(intent);
        // Because the activity finishes here, going back from the share screen does not return to
        // the single-photo screen.
        activity.finish();
    }
}
