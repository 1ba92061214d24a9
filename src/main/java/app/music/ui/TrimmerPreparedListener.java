/*
 * Once MediaPlayer is prepared, sets up the trimmer so the selection covers the whole track:
 * startTime is 0, endTime and both seek bar maxima are the track duration in milliseconds, and the
 * labels run from 00:00 to the full length.
 */
package app.music.ui;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.dravotor.videoeditor.photovideomaker.Music.AudioTrimmerActivity;

/**
 * Initializes UI once the audio is ready.
 */
public class TrimmerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioTrimmerActivity activity;

    public TrimmerPreparedListener(final AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        activity.mediaPlayer = mp;
        activity.endTime = mp.getDuration();
        activity.startTime = 0;

        activity.rangeSeekBar.setMax(activity.mediaPlayer.getDuration());
        activity.rangeSeekBar.setEndProgress(activity.mediaPlayer.getDuration());
        activity.rangeSeekBar.setStartProgress(0);
        // The two handles must stay at least 5000 ms, or five seconds, apart.
        activity.rangeSeekBar.setMinDifference(5000);
        activity.rangeSeekBar.setTrackColor(Color.WHITE);

        // Same millisecond scale as getCurrentPosition, which PlaybackProgressUpdater feeds into
        // this bar.
        activity.musicSeekBar.setMax(activity.mediaPlayer.getDuration());

        activity.trimStartText.setText("00:00");
        activity.leftPointer.setText(activity.formatTimestamp(0, true));
        activity.rightPointer.setText(activity.formatTimestamp(activity.mediaPlayer.getDuration(), true));
        activity.trimEndText.setText(activity.formatTimestamp(activity.mediaPlayer.getDuration(), true));
    }
}
