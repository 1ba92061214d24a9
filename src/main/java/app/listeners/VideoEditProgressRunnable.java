/*
 * Shows one export percentage on the video-edit screen, writing it as text such as "42%" and to
 * the progress bar. It touches views, so ExportProgressCallback posts it through runOnUiThread.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

public final class VideoEditProgressRunnable implements Runnable {
    public final PS_VideoEditActivity.ExportRunnable holder;
    public final int progress;

    public VideoEditProgressRunnable(PS_VideoEditActivity.ExportRunnable exportRunnable, int progress) {
        this.holder = exportRunnable;
        this.progress = progress;
    }

    @Override
    public final void run() {
        PS_VideoEditActivity.ExportRunnable exportRunnable = this.holder;
        int i = this.progress;
        exportRunnable.activity.progressText.setText(i + "%");
        exportRunnable.activity.progressBar.setProgress(i);
    }
}
