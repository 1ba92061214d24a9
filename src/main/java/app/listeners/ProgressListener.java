/*
 * FFmpeg statistics callback that turns elapsed encode time into a percentage and posts it to the
 * UI thread.
 */
package app.listeners;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;

public final class ProgressListener implements StatisticsCallback {
    public final PS_SinglePhotoVideoActivity activity;

    public ProgressListener(PS_SinglePhotoVideoActivity singlePhotoVideoActivity) {
        this.activity = singlePhotoVideoActivity;
    }

    @Override
    public final void apply(Statistics statistics) {
        PS_SinglePhotoVideoActivity activity = this.activity;
        // Percentage of the 10-second output that has been rendered
        int percent = statistics.getTime() * 100 / 10000;
        // getTime is in milliseconds and is cut down by integer division: 2500 gives 25, and 9999
        // gives 99. From 10000 on the value reaches 100 or more and is dropped, so this path never
        // shows 100%.
        if (percent < 100) {
            activity.runOnUiThread(new ProgressTextRunnable(activity, percent));
        }
    }
}
