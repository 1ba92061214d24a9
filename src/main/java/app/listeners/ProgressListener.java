package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;

public final class ProgressListener implements m3.e_2 {
    public final PS_SinglePhotoVideoActivity activity;

    public ProgressListener(PS_SinglePhotoVideoActivity singlePhotoVideoActivity) {
        this.activity = singlePhotoVideoActivity;
    }

    @Override
    public final void a(m3.d_2 statistics) {
        PS_SinglePhotoVideoActivity activity = this.activity;
        // Percentage of the 10-second output that has been rendered
        int percent = statistics.e * 100 / 10000;
        if (percent < 100) {
            activity.runOnUiThread(new SinglePhotoProgressUpdater(activity, percent));
        }
    }
}
