/*
 * Writes one progress value to the video edit screen, as text such as "42%" and as the progress
 * bar's position. It touches views, so it must run on the UI thread; each instance carries a
 * single value.
 */
package app.listeners;

import android.widget.TextView;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

public final class ProgressUpdateRunnable implements Runnable {
    public final PS_VideoEditActivity activity;
    public final int progress;

    @Override
    public final void run() {
        PS_VideoEditActivity activity = this.activity;
        int progress = this.progress;
        TextView textView = activity.progressText;
        StringBuilder sb = new StringBuilder();
        sb.append(progress);
        sb.append('%');
        textView.setText(sb.toString());
        activity.progressBar.setProgress(progress);
    }

    public ProgressUpdateRunnable(PS_VideoEditActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }
}
