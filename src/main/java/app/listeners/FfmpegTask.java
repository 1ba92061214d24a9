/*
 * Renders the single-photo video by running an FFmpeg command while ProgressListener receives the
 * statistics. On success it marks the preview ready, empties the lastVideosDir folder and posts
 * SaveAndShareRunnable with the output path to the UI thread. On failure or cancel it only
 * dismisses the progress dialog.
 */
package app.listeners;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;


import java.io.File;
import java.util.Objects;

public final class FfmpegTask implements Runnable {
    public final PS_SinglePhotoVideoActivity activity;
    public final String[] command;
    public final String outputPath;

    public FfmpegTask(PS_SinglePhotoVideoActivity activity, String[] command, String outputPath) {
        this.activity = activity;
        this.command = command;
        this.outputPath = outputPath;
    }

    @Override
    public final void run() {
        PS_SinglePhotoVideoActivity activity = this.activity;
        String[] command = this.command;
        String outputPath = this.outputPath;
        Objects.requireNonNull(activity);
        Config.resetStatistics();
        Config.enableStatisticsCallback(new ProgressListener(activity));
        int returnCode = FFmpeg.execute(command);
        if (returnCode == FFmpeg.RETURN_CODE_SUCCESS) {
            // Both flags are set before the UI runnable is posted, so they are already set when
            // SaveAndShareRunnable runs.
            activity.previewReady = true;
            activity.loading = true;
            File file = MyApplication.instance.lastVideosDir;
            // Only the entries directly inside the folder are deleted; the folder itself stays in
            // place.
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                for (File file2 : listFiles) {
                    file2.delete();
                }
            }
            activity.runOnUiThread(new SaveAndShareRunnable(activity, outputPath));
        } else {
            if (returnCode != FFmpeg.RETURN_CODE_CANCEL) {
                String.format("Command execution failed with rc=%d and the output below.", returnCode);
            }
            activity.progressDialog.dismiss();
        }
    }
}
