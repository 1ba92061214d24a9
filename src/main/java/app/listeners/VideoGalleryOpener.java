/*
 * Ad-completion callback for the option screen that opens the video gallery activity with a plain
 * intent. The option activity is not finished, so it stays in the back stack.
 */
package app.listeners;

import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_OptionActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoGalleryActivity;

import app.ads2.AdManager;

public class VideoGalleryOpener implements AdManager.AdCompletionListener {

    public final PS_OptionActivity activity;

    public VideoGalleryOpener(PS_OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        PS_OptionActivity activity = this.activity;
        activity.startActivity(new Intent(activity, PS_VideoGalleryActivity.class));
    }
}
