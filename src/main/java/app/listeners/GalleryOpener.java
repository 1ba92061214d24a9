/*
 * Runs after AdManager reports that an ad flow has finished, and opens the gallery screen from the
 * activity held by the given OptionActivityCallback.
 */
package app.listeners;

import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;

import app.ads2.AdManager;

public final class GalleryOpener implements AdManager.AdCompletionListener {
    public final OptionActivityCallback host;

    public GalleryOpener(OptionActivityCallback host) {
        this.host = host;
    }

    @Override
    public final void onComplete() {
        OptionActivityCallback optionActivityCallback = this.host;
        optionActivityCallback.activity.startActivity(new Intent(optionActivityCallback.activity, PS_GalleryActivity.class));
    }
}
