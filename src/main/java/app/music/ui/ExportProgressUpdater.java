/*
 * UI-thread task that AudioExportTask.ExportStatisticsCallback creates for each FFmpeg statistics
 * report.
 */
package app.music.ui;

import com.arthenica.mobileffmpeg.Statistics;

/**
 * Computes the export progress from FFmpeg statistics on the UI thread.
 */
public final class ExportProgressUpdater implements Runnable {
    public final AudioExportTask.ExportStatisticsCallback holder;
    public final Statistics result;
    public final int durationSeconds;

    public ExportProgressUpdater(final AudioExportTask.ExportStatisticsCallback holder,
                                   final Statistics result,
                                   final int durationSeconds) {
        this.holder = holder;
        this.result = result;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void run() {
        // Elapsed milliseconds divided by the duration in milliseconds, using integer division,
        // e.g. 30000 ms into a 60-second trim gives 30000 / 60000 = 0, and the full 60000 ms gives
        // 1.
        int progress = result.getTime() / (durationSeconds * 1000);
    }
}
