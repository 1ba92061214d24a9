/*
 * Sets the export progress text to "0%" and the progress bar to zero; it touches views, so it must
 * run on the UI thread.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;

public class ProgressResetter implements Runnable {
    public final PS_SinglePhotoVideoActivity activity;

    public ProgressResetter(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.progressText.setText("0%");
        this.activity.progressBar.setProgress(0);
    }
}
