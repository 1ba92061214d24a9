/*
 * After an ad completes, opens the arrange screen from the gallery with onActivity set to false.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;

import java.util.Objects;

import app.ads2.AdManager;

public final class OpenArrangeListener implements AdManager.AdCompletionListener {
    public final PS_GalleryActivity activity;

    public OpenArrangeListener(PS_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);

        // finish is not called, so the gallery stays under the arrange screen.
        Intent intent = new Intent(activity, PS_ArrangeActivity.class);
        intent.putExtra("onActivity", false);
        activity.startActivity(intent);
    }
}
