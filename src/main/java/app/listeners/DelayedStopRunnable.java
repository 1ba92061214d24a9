package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

/**
 * Runs 500 ms after the preview was paused by a tap: if it is still paused, the frame ticks stop
 * and the play button stays up.
 */
public final class DelayedStopRunnable implements Runnable {
    public final PS_MultipleImagesActivity activity;

    public DelayedStopRunnable(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isPaused) {
            activity.stopPlayback();
        }
    }
}
