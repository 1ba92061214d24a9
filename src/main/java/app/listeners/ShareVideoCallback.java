/*
 * After an ad finishes, opens the share screen for the given video path, then dismisses the edit
 * screen's progress dialog. The path goes in as an Intent extra under the key held in
 * MyApplication.instance.videoPathKey, so the share screen must read that same key.
 */
package app.listeners;

import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import app.ads2.AdManager;

public final class ShareVideoCallback implements AdManager.AdCompletionListener {
    public final PS_VideoEditActivity activity;
    public final String path;

    @Override
    public final void onComplete() {
        PS_VideoEditActivity activity = this.activity;
        Intent intent = new Intent(activity, PS_ShareVideoActivity.class);
        intent.putExtra(MyApplication.instance.videoPathKey, path);
        activity.startActivity(intent);
        activity.progressDialog.dismiss();
    }

    public ShareVideoCallback(PS_VideoEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
