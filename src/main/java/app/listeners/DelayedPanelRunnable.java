package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

/**
 * Runs 500 ms after the preview was paused by a tap: if it is still paused, the frame ticks stop
 * and the play button stays up.
 */
public final class DelayedPanelRunnable implements Runnable {
    public final PS_MultipleImagesActivity activity;

    public DelayedPanelRunnable(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isPaused) {
            activity.stopPlayback();
        }
    }
}
