/*
 * After an ad finishes, opens the online music picker from the video edit screen with request code
 * 101, the same code the offline picker uses.
 */
package app.listeners;

import android.content.Intent;

import app.ads2.AdManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;

public final class OpenOnlineMusicCallback implements AdManager.AdCompletionListener {
    public final PS_VideoEditActivity activity;

    @Override
    public final void onComplete() {
        PS_VideoEditActivity activity = this.activity;
        Intent intent = new Intent(activity, OnlineMusicActivity.class);
        // The extra musicType is true here and false in the offline callback.
        intent.putExtra("musicType", true);
        activity.startActivityForResult(intent, 101);
    }

    public OpenOnlineMusicCallback(PS_VideoEditActivity activity) {
        this.activity = activity;
    }
}
