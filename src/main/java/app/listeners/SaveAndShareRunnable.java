package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;

import java.util.Objects;

import app.ads2.AdManager;
import utils.AppHelper;

public class SaveAndShareRunnable implements Runnable {
    public final PS_SinglePhotoVideoActivity activity;
    public final String path;

    public SaveAndShareRunnable(PS_SinglePhotoVideoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // Dismisses progress, records the saved video, then requests an ad gated by showIntervalB.
        // ShareVideoListener carries the path for the step after the ad.
        this.activity.progressDialog.dismiss();
        PS_SinglePhotoVideoActivity activity = this.activity;
        String path = this.path;
        Objects.requireNonNull(activity);
        AppHelper.getInstance().onVideoSaved(activity, path);
        AdManager.getInstance(activity).showAd(new ShareVideoListener(activity, path), AdManager.showIntervalB);
    }
}
