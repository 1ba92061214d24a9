/*
 * Shows one export percentage on the multi-image screen: the number as "N%" text, the progress bar
 * value, and the exporting_video status string.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.R;

import java.util.Objects;

public final class VideoExportProgressRunnable implements Runnable {
    public final PS_MultipleImagesActivity.ExportTask.ExportProgressListener holder;
    public final int progress;

    public VideoExportProgressRunnable(PS_MultipleImagesActivity.ExportTask.ExportProgressListener holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public final void run() {
        PS_MultipleImagesActivity.ExportTask.ExportProgressListener listener = this.holder;
        int i = this.progress;
        Objects.requireNonNull(listener);
        listener.task.activity.progressText.setText(i + "%");
        PS_MultipleImagesActivity multipleImagesActivity = listener.task.activity;
        // The status text is set again on every update, so it shows the exporting message whatever
        // it held before the first value arrived.
        multipleImagesActivity.statusText.setText(multipleImagesActivity.getString(R.string.exporting_video));
        listener.task.activity.progressBar.setProgress(i);
    }
}
