/*
 * Turns FFmpeg statistics for a video-edit export into a whole-number percentage and posts it to
 * the UI thread as a VideoEditProgressRunnable.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

import java.util.Objects;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public final class ExportProgressCallback implements StatisticsCallback {
    public final PS_VideoEditActivity.ExportRunnable holder;

    public ExportProgressCallback(PS_VideoEditActivity.ExportRunnable exportRunnable) {
        this.holder = exportRunnable;
    }

    @Override
    public final void apply(Statistics progressEvent) {
        PS_VideoEditActivity.ExportRunnable exportRunnable = this.holder;
        Objects.requireNonNull(exportRunnable);
        // Multiplying by 100 before dividing keeps integer precision: time 1500 against
        // totalDuration 3000 gives 150000 / 3000 = 50.
        long timeUs = progressEvent.getTime() * 100L;
        PS_VideoEditActivity activity = exportRunnable.activity;
        // Percentage of the total duration processed so far
        int progressInt = (int) (timeUs / activity.totalDuration);
        // Values of 100 or more are dropped, so this callback never shows 100%.
        if (progressInt < 100) {
            activity.runOnUiThread(new VideoEditProgressRunnable(exportRunnable, progressInt));
        }
    }
}
