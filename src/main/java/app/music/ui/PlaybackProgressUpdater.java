/*
 * Self-reposting preview loop for the trimmer: while playback is inside the selected range it
 * updates the elapsed label and the seek bar, then runs again after 100 ms.
 */
package app.music.ui;

import android.media.MediaPlayer;

import com.dravotor.videoeditor.photovideomaker.Music.AudioTrimmerActivity;
import utils.AppHelper;

/**
 * Updates seek bar and elapsed time while trimmer preview plays.
 */
public class PlaybackProgressUpdater implements Runnable {
    public final AudioTrimmerActivity activity;

    public PlaybackProgressUpdater(final AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final MediaPlayer mediaPlayer = activity.mediaPlayer;
            if (mediaPlayer == null) {
                return;
            }
            // Past endTime the loop rewinds to startTime and does not repost, so it stops until
            // something posts it again.
            if (activity.mediaPlayer.getCurrentPosition() > activity.endTime) {
                activity.resetPlayer();
                activity.mediaPlayer.seekTo(activity.startTime);
            } else {
                // Milliseconds are cut to whole seconds for the label, e.g. 65400 ms becomes 65.
                activity.trimStartText.setText(AppHelper.getInstance().formatTime(activity.mediaPlayer.getCurrentPosition() / 1000));
                activity.musicSeekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
                activity.handler.postDelayed(this, 100L);
            }
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
