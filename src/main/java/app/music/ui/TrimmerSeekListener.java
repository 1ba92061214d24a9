/*
 * Follows the trim handles: each move relabels both pointers, moves the preview to the new start,
 * and stores startTime and endTime, the bounds PlaybackProgressUpdater loops between.
 */
package app.music.ui;

import com.dravotor.videoeditor.photovideomaker.Music.AudioTrimmerActivity;
import com.dravotor.videoeditor.photovideomaker.RangeSeekBar.RangeSeekBar;

import seekbar.RangeSeekListener;

/**
 * Updates labels and playback start time when trim handles move.
 */
public class TrimmerSeekListener implements RangeSeekListener {
    public final AudioTrimmerActivity activity;

    public TrimmerSeekListener(final AudioTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(final RangeSeekBar rangeSeekBar, final int startProgress, final int endProgress) {
        activity.leftPointer.setText(activity.formatTimestamp(startProgress, true));
        activity.rightPointer.setText(activity.formatTimestamp(endProgress, true));
        // The preview moves to the newly selected start.
        activity.mediaPlayer.seekTo(startProgress);
        // Values are in milliseconds, on the scale set from getDuration in
        // TrimmerPreparedListener.
        activity.startTime = startProgress;
        activity.endTime = endProgress;
    }
}
