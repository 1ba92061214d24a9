/*
 * Shows the given percentage in the single-photo screen's progress text and bar. It touches views,
 * so it must run on the UI thread.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;

public final class ProgressTextRunnable implements Runnable {
    public final PS_SinglePhotoVideoActivity activity;
    public final int progress;

    public ProgressTextRunnable(PS_SinglePhotoVideoActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        activity.progressText.setText(progress + "%");
        activity.progressBar.setProgress(progress);
    }
}
