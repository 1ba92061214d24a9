/*
 * When the trimmer's MediaPlayer reaches the end of the track, it calls the activity's
 * resetPlayer, the same reset PlaybackProgressUpdater uses when playback passes endTime.
 */
package app.music.ui;

import android.media.MediaPlayer;

import com.dravotor.videoeditor.photovideomaker.Music.AudioTrimmerActivity;

/**
 * Handles end-of-track in the trimmer.
 */
public class TrimmerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioTrimmerActivity activity;

    public TrimmerCompletionListener(final AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        activity.resetPlayer();
    }
}
