/*
 * One tick of the multi-image preview: it either advances playback or, once the end is passed,
 * rewinds everything to the start.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

import utils.AppHelper;

public final class PlaybackRestarter implements Runnable {
    public final PS_MultipleImagesActivity activity;

    public PlaybackRestarter(PS_MultipleImagesActivity multipleImagesActivity) {
        this.activity = multipleImagesActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PS_MultipleImagesActivity activity = this.activity;
        // The comparison is strict, so a position equal to endPosition still advances one more
        // time.
        if (activity.currentPosition > activity.endPosition) {
            // The reset order is position, time label, stopPlayback, media player seek, and seek
            // bar, all back to zero.
            activity.currentPosition = 0;
            activity.currentTimeText.setText(AppHelper.getInstance().formatTime(0));
            activity.stopPlayback();
            activity.mediaPlayer.seekTo(0);
            activity.seekBar.setProgress(0);
        } else {
            activity.advancePlayback();
        }
    }
}
