/*
 * A Runnable for the gallery screen. It asks the ad manager to show an ad, passing showIntervalB
 * and an OpenArrangeListener as the follow-up callback.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;

import app.ads2.AdManager;

import java.util.Objects;

public final class GalleryLoadTask implements Runnable {

    public final PS_GalleryActivity activity;

    public GalleryLoadTask(PS_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PS_GalleryActivity activity = this.activity;
        // A null activity fails here with a NullPointerException, before any ad call is made.
        Objects.requireNonNull(activity);
        AdManager adManager = AdManager.getInstance(activity);
        OpenArrangeListener openArrangeListener = new OpenArrangeListener(activity);
        adManager.showAd(openArrangeListener, AdManager.showIntervalB);
    }
}
