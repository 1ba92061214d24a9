package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

/**
 * Hides the loading view. 8 is View.GONE. Counterpart of ShowViewRunnable2.
 */
public final class HideViewRunnable2 implements Runnable {

    public final PS_MultipleImagesActivity activity;

    public HideViewRunnable2(PS_MultipleImagesActivity multipleImg){
        this.activity = multipleImg;
    }

    @Override
    public final void run() {
        this.activity.loadingView.setVisibility(8);
    }
}
