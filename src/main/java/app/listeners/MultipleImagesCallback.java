/*
 * Called when the multiple-images export ends. It clears exportPending first, then opens the
 * output and refreshes the preview.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

public class MultipleImagesCallback implements PS_MultipleImagesActivity.ExportFinishListener {
    public final PS_MultipleImagesActivity activity;

    public MultipleImagesCallback(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExportFinished() {
        activity.exportPending = false;
        activity.openOutput(activity);
        activity.refreshPreview();
    }
}
