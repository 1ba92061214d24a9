/*
 * After an ad finishes, opens the offline music picker from the video edit screen with request
 * code 101, so the pick returns to that activity's onActivityResult.
 */
package app.listeners;

import android.content.Intent;

import app.ads2.AdManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OfflineMusicActivity;

public final class OfflineMusicCallback implements AdManager.AdCompletionListener {
    public final PS_VideoEditActivity activity;

    @Override
    public final void onComplete() {
        PS_VideoEditActivity activity = this.activity;
        Intent intent = new Intent(activity, OfflineMusicActivity.class);
        // musicType is false here and true in the online callback, which uses the same request
        // code.
        intent.putExtra("musicType", false);
        activity.startActivityForResult(intent, 101);
    }

    public OfflineMusicCallback(PS_VideoEditActivity activity) {
        this.activity = activity;
    }
}
