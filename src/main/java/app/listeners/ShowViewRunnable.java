/*
 * Shows the preview player layout and then starts the preview, in that order, so the preview
 * starts on a layout that is already visible.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

public final class ShowViewRunnable implements Runnable {
    public final PS_MultipleImagesActivity activity;

    public ShowViewRunnable(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.playerLayout.setVisibility(View.VISIBLE);
        this.activity.startPreview();
    }
}
