/*
 * Turns FFmpeg statistics callbacks into percentage updates. Each event's time is scaled against
 * the total duration given at construction. Values below 100 are posted to the UI thread as a
 * ProgressUpdateRunnable.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

import java.util.Objects;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public final class ExportProgressListener implements StatisticsCallback {
    public final PS_VideoEditActivity activity;
    public final long totalDuration;

    public ExportProgressListener(PS_VideoEditActivity activity, long totalDuration) {
        this.activity = activity;
        this.totalDuration = totalDuration;
    }

    @Override
    public final void apply(Statistics progressEvent) {
        PS_VideoEditActivity activity = this.activity;
        long totalDuration = this.totalDuration;

        Objects.requireNonNull(activity);

        // Example: time 4500 with totalDuration 9000 gives 50. totalDuration must not be zero, or
        // the long division throws ArithmeticException. Results of 100 or more are not posted.
        int progress = (int) (progressEvent.getTime() * 100L / totalDuration);
        if (progress < 100) {
            activity.runOnUiThread(new ProgressUpdateRunnable(activity, progress));
        }
    }
}
