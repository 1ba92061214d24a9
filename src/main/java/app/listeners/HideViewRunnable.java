/*
 * Hides the hint view of the multiple-images screen; GONE also removes the space it took in the
 * layout.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

public final class HideViewRunnable implements Runnable {
    public final PS_MultipleImagesActivity activity;

    public HideViewRunnable(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.hintView.setVisibility(View.GONE);
    }
}
