/*
 * Runs an FFmpeg argument array on whatever thread executes this runnable, since FFmpeg.execute
 * blocks until the command ends. It then hands the result back to the edit activity on the UI
 * thread. Success passes the output path on, failure closes the progress dialog and shows a toast.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.FFmpeg;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;
import com.dravotor.videoeditor.photovideomaker.R;

public class CommandRunnable implements Runnable {
    public final PS_VideoEditActivity activity;
    public final String[] command;
    public final String outputPath;

    public CommandRunnable(PS_VideoEditActivity activity, String[] command, String outputPath) {
        this.activity = activity;
        this.command = command;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        // Blocks the current thread for the whole encode, so this runnable is meant to run off the
        // main thread.
        int returnCode = FFmpeg.execute(this.command);
        if (returnCode == FFmpeg.RETURN_CODE_SUCCESS) {
            // Activity callbacks touch views, so they must be posted to the UI thread rather than
            // called from the worker.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onCommandSuccess(outputPath);
                }
            });
        } else if (returnCode != FFmpeg.RETURN_CODE_CANCEL) {
            // 255 means the command was cancelled
            Log.e(PS_VideoEditActivity.TAG, String.format("Command execution failed with rc=%d.", returnCode));
            // Any other code is a failure: the progress closes and the user is told.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
