/*
 * Cancels a running FFmpeg export when clicked, then cleans up on the UI thread. The cancel call
 * runs on a new background thread, so the click handler returns at once. The work posted through
 * runOnUiThread deletes any partly written output file, closes the edit menu if there is one,
 * dismisses the progress dialog and finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

import java.io.File;


public class CancelExportClickListener implements View.OnClickListener {
    public final PS_VideoEditActivity activity;

    public CancelExportClickListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click starts its own thread, so FFmpeg.cancel never blocks the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FFmpeg.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The output is deleted only when a path was set and the file exists, so a
                        // cancel before any output was written deletes nothing.
                        if (activity.outputPath != null) {
                            File file = new File(activity.outputPath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }

                        PS_VideoEditActivity.MenuCloser menuCloser = activity.menuCloser;
                        // menuCloser may not be set yet, so it is checked before use.
                        if (menuCloser != null) {
                            menuCloser.dismissMenu();
                        }

                        activity.progressDialog.dismiss();
                        activity.finish();
                    }
                });
            }
        }).start();
    }
}
