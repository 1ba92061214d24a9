/*
 * Runs a prepared FFmpeg argument list to produce a trimmed audio file, then reports the outcome
 * through AudioTrimmerActivity. While the command runs, each FFmpeg statistics report is posted to
 * the UI thread as an ExportProgressUpdater task. On success the new file becomes MyApplication's
 * selected music and the activity finishes with RESULT_OK and the file name; on failure any file
 * at the output path is deleted and a toast is shown. The activity's progress dialog is dismissed
 * in both cases.
 */
package app.music.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.dravotor.videoeditor.photovideomaker.Model.MusicData;
import com.dravotor.videoeditor.photovideomaker.Music.AudioTrimmerActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import java.io.File;

/**
 * Runs the FFmpeg audio trim command and publishes the result.
 */
public class AudioExportTask implements Runnable {
    public final AudioTrimmerActivity activity;
    /**
     * Trimmed length in whole seconds, turned into milliseconds for MusicData.
     */
    public final int duration;
    public final String[] arguments;
    /**
     * Path of the file that the success branch reports and the failure branch deletes.
     */
    public final String outputPath;

    /**
     * durationSeconds also becomes the divisor in ExportProgressUpdater, so it must be nonzero.
     */
    public AudioExportTask(
            final AudioTrimmerActivity activity,
            final int durationSeconds,
            final String[] arguments,
            final String outputPath
    ) {
        this.activity = activity;
        this.duration = durationSeconds;
        this.arguments = arguments;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        // Clearing earlier statistics and installing the callback before execute lets progress for
        // this command arrive while it runs.
        Config.resetStatistics();
        Config.enableStatisticsCallback(new ExportStatisticsCallback(this));
        final Runnable uiUpdater;
        // FFmpeg.execute blocks until the command ends; a return code of 0 takes the success
        // branch and any other code takes the failure branch.
        if (FFmpeg.execute(arguments) == 0) {
            uiUpdater = new Runnable() {
                @Override
                public void run() {
                    final File sourceFile = new File(outputPath);
                    final long fileLength = sourceFile.length();
                    final String artistName = String.valueOf(activity.getResources().getText(R.string.app_name));
                    final ContentValues values = new ContentValues();
                    values.put("_data", sourceFile.getAbsolutePath());
                    values.put("title", sourceFile.getName());
                    values.put("_size", fileLength);
                    values.put("mime_type", "audio/mpeg");
                    values.put("artist", artistName);
                    values.put("duration", duration);
                    values.put("is_music", Boolean.TRUE);
                    final MusicData musicData = new MusicData();
                    musicData.path = outputPath;
                    musicData.title = sourceFile.getName();
                    // Seconds become milliseconds as a long, e.g. 45 s gives 45000.
                    musicData.duration = duration * 1000L;
                    final MyApplication myApplication = MyApplication.instance;
                    myApplication.hasMusic = false;
                    // The trimmed file replaces whatever music was selected before.
                    myApplication.selectedMusic = musicData;
                    // This runnable is itself posted with runOnUiThread below, so this inner post
                    // runs at once, after the selection above is stored.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final Intent intent = new Intent();
                            intent.putExtra("result", true);
                            intent.putExtra("title", sourceFile.getName());
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    });
                }
            };
        } else {
            uiUpdater = new Runnable() {
                @Override
                public void run() {
                    final File sourceFile = new File(outputPath);
                    // Removes whatever was left at the output path before telling the user to try
                    // again.
                    if (sourceFile.exists()) {
                        sourceFile.delete();
                    }
                    Toast.makeText(
                            activity.getApplicationContext(),
                            activity.getResources().getString(R.string.something_went_wrong_try_again),
                            Toast.LENGTH_LONG
                    ).show();
                }
            };
        }
        activity.runOnUiThread(uiUpdater);
        // Called right after posting, so the dialog can close before the posted updater has run.
        activity.progressDialog.dismiss();
    }

    /**
     * Receives FFmpeg statistics callbacks and forwards them to the UI thread.
     */
    static final class ExportStatisticsCallback implements StatisticsCallback {
        final AudioExportTask owner;

        ExportStatisticsCallback(final AudioExportTask owner) {
            this.owner = owner;
        }

        @Override
        public void apply(final Statistics result) {
            // Each statistics report becomes its own UI-thread task carrying that report and the
            // export duration.
            owner.activity.runOnUiThread(new ExportProgressUpdater(this, result, owner.duration));
        }
    }
}
