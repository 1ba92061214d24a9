package app.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

/**
 * Pauses the preview, shows the play button, and schedules DelayedStopRunnable.
 */
public final class PausePreviewRunnable implements Runnable {
    public final PS_MultipleImagesActivity activity;

    @Override
    public final void run() {
        PS_MultipleImagesActivity activity = this.activity;
        activity.isPaused = true;
        MediaPlayer mediaPlayer = activity.mediaPlayer;
        // Pauses only while playing, because pause() is not valid in every MediaPlayer state.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
        }
        activity.playButton.setVisibility(View.VISIBLE);
        DelayedStopRunnable delayedStopRunnable = new DelayedStopRunnable(activity);
        // The earlier pending step is removed before it is replaced, so the step runs once.
        activity.handler.removeCallbacks(activity.delayedRunnable);
        activity.delayedRunnable = delayedStopRunnable;
        // The stop step runs 500 ms later on the activity's handler.
        activity.handler.postDelayed(activity.delayedRunnable, 500L);
    }

    public PausePreviewRunnable(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }
}
