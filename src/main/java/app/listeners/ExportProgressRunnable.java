/*
 * Runs on the UI thread to show export progress as a percentage in the dialog's text and bar,
 * along with the exporting-images status, printing any failure instead of throwing it.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.R;

public class ExportProgressRunnable implements Runnable {
    public final PS_MultipleImagesActivity activity;
    public final int progress;
    public final int total;

    public ExportProgressRunnable(PS_MultipleImagesActivity activity, int progress, int total) {
        this.activity = activity;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        try {
            if (activity.progressDialog != null) {
                try {
                    // Integer math: a progress of 3 with a total of 8 gives 37. A total of 0
                    // throws ArithmeticException, which the inner catch prints.
                    activity.progressText.setText((progress * 100 / total) + "% ");
                    activity.statusText.setText(activity.getString(R.string.exporting_images));
                    activity.progressBar.setProgress((progress * 100 / total));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
