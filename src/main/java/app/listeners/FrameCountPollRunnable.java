package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

import utils.AppHelper;

/**
 * Polls every 500 ms until five frames are rendered, then sets up and starts playback.
 */
public final class FrameCountPollRunnable implements Runnable {
    public final PS_MultipleImagesActivity activity;

    public FrameCountPollRunnable(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PS_MultipleImagesActivity activity = this.activity;
        // Check again later until at least five frames are rendered
        if (activity.frameList.size() < 5) {
            // Removing first leaves at most one pending poll, so repeated runs never stack
            // callbacks.
            activity.handler.removeCallbacks(activity.pollRunnable);
            activity.handler.postDelayed(activity.pollRunnable, 500L);
            return;
        }
        activity.loadingDialog.dismiss();
        activity.infoText.setText(AppHelper.getInstance().formatTime(0));
        activity.setUp(activity);
        // A paused activity is set up but not started.
        if (!activity.isPaused) {
            activity.play();
        }
    }
}
