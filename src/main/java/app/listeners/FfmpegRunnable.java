/*
 * Runs an FFmpeg export command for PS_VideoEditActivity, and ExportProgressListener reports
 * progress using the expected duration. On success it dismisses the progress dialog and hands
 * outputPath to onCommandSuccess on the UI thread; on any other return code it only dismisses the
 * dialog.
 */
package app.listeners;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;


import java.util.Objects;

public final class FfmpegRunnable implements Runnable {
    public final PS_VideoEditActivity activity;
    public final long duration;
    public final String[] command;

    public FfmpegRunnable(PS_VideoEditActivity activity, long duration, String[] command) {
        this.activity = activity;
        this.duration = duration;
        this.command = command;
    }

    @Override
    public final void run() {
        PS_VideoEditActivity activity = this.activity;
        long duration = this.duration;
        String[] command = this.command;
        Objects.requireNonNull(activity);
        // Statistics are reset before the callback is installed, so figures from an earlier run do
        // not feed this run's progress.
        Config.resetStatistics();
        Config.enableStatisticsCallback(new ExportProgressListener(activity, duration));
        if (FFmpeg.execute(command) == FFmpeg.RETURN_CODE_SUCCESS) {
            activity.progressDialog.dismiss();
            activity.runOnUiThread(() -> activity.onCommandSuccess(activity.outputPath));
        } else {
            activity.progressDialog.dismiss();
        }
    }
}
