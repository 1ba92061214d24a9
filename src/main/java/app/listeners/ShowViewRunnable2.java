package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

/**
 * Makes the loading view visible (0 is View.VISIBLE) before startProcessing is called.
 */
public final class ShowViewRunnable2 implements Runnable {

    public final PS_MultipleImagesActivity activity;

    public ShowViewRunnable2(PS_MultipleImagesActivity multipleImg){
        this.activity = multipleImg;
    }

    @Override
    public final void run() {
        PS_MultipleImagesActivity imagesActivity = this.activity;
        imagesActivity.loadingView.setVisibility(0);
        imagesActivity.startProcessing();
    }

}
