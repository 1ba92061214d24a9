/*
 * Runnable that shows the multi-image activity's loading view and then starts that activity's
 * processing.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

/**
 * Makes the loading view visible before startProcessing is called.
 */
public final class ShowLoadingRunnable implements Runnable {

    public final PS_MultipleImagesActivity activity;

    public ShowLoadingRunnable(PS_MultipleImagesActivity multipleImg){
        this.activity = multipleImg;
    }

    @Override
    public final void run() {
        PS_MultipleImagesActivity imagesActivity = this.activity;
        imagesActivity.loadingView.setVisibility(View.VISIBLE);
        // Processing starts only once the view is visible; HideLoadingRunnable is the step that
        // sets it GONE again.
        imagesActivity.startProcessing();
    }

}
