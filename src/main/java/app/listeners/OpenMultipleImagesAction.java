/*
 * Runs when the ad manager reports completion and opens the multiple-images screen from the
 * arrange screen.
 */
package app.listeners;

import android.content.Intent;

import app.ads2.AdManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

public final class OpenMultipleImagesAction implements AdManager.AdCompletionListener {
    public final PS_ArrangeActivity activity;

    public OpenMultipleImagesAction(PS_ArrangeActivity arrangeActivity) {
        this.activity = arrangeActivity;
    }

    @Override
    public final void onComplete() {
        // A plain Intent with no extras and no request code, so no result comes back to the
        // arrange screen.
        this.activity.startActivity(new Intent(this.activity, PS_MultipleImagesActivity.class));
    }
}
