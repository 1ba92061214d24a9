/*
 * Handles a click on the export dialog's cancel control. It stops the running FFmpeg job on a
 * background thread. Then, on the UI thread, it stops playback, closes the dialog and deletes any
 * partly written output file. Last, it clears AppHelper's shared state, opens the main screen and
 * finishes the edit activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

import java.io.File;

import utils.AppHelper;

public class ExportCancelListener implements View.OnClickListener {

    public final PS_VideoEditActivity activity;

    public ExportCancelListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cancel call runs on a new thread. The view and activity changes are posted back with
        // runOnUiThread, because Android views may only be changed on the main thread.
        new Thread(() -> {
            FFmpeg.cancel();

            activity.runOnUiThread(() -> {
                activity.playbackController.stop();
                activity.exportDialog.dismiss();

                // The delete is skipped when outputPath is null or the file was never created.
                if (activity.outputPath != null) {
                    File out = new File(activity.outputPath);
                    if (out.exists()) {
                        out.delete();
                    }
                }

                AppHelper.getInstance().clear();
                activity.startActivity(new Intent(activity, PS_MainActivity.class));
                activity.finish();
            });
        }).start();
    }
}
