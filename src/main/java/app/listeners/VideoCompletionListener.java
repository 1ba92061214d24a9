/*
 * Runs when the edit screen's footage finishes playing. It pauses the activity's media player if
 * one exists, records its position in whole seconds, and stops the playback controller.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PS_VideoEditActivity activity;

    @Override
    public final void onCompletion(MediaPlayer it) {
        PS_VideoEditActivity activity = this.activity;
        MediaPlayer mediaPlayer = activity.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // getCurrentPosition is in milliseconds, and integer division drops the remainder. For
            // example, 12750 ms gives 12.
            activity.pausedSeconds = activity.mediaPlayer.getCurrentPosition() / 1000;
        }

        // The controller is stopped even when mediaPlayer is null.
        activity.playbackController.stop();
    }

    public VideoCompletionListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }
}
