/*
 * Shows one export percentage, given at construction, in both the text and the bar of the activity
 * reached through owner.exportRunnable.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.VideoEditHolder;

public final class ProgressUpdater implements Runnable {
    public final VideoEditHolder owner;
    public final int progress;

    public ProgressUpdater(VideoEditHolder videoEditHolder, int progress) {
        this.owner = videoEditHolder;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoEditHolder owner = this.owner;
        int progress = this.progress;
        // The text gets a "%" suffix, so a progress of 40 shows as "40%".
        owner.exportRunnable.activity.progressText.setText(progress + "%");
        owner.exportRunnable.activity.progressBar.setProgress(progress);
    }
}
