/*
 * Sets the multi-image activity's loading view to GONE when run, ending the loading state.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

/**
 * Hides the loading view. Counterpart of ShowLoadingRunnable.
 */
public final class HideLoadingRunnable implements Runnable {

    public final PS_MultipleImagesActivity activity;

    public HideLoadingRunnable(PS_MultipleImagesActivity multipleImg){
        this.activity = multipleImg;
    }

    @Override
    public final void run() {
        // GONE, not INVISIBLE, so the hidden view also gives up its layout space.
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
