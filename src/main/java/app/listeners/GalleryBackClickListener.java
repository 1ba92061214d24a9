/*
 * Back-button handler for the gallery: it leaves an open image grid for the folder list, and
 * closes the screen otherwise.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;

public class GalleryBackClickListener implements View.OnClickListener {
    public final PS_GalleryActivity activity;

    public GalleryBackClickListener(PS_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any state other than VISIBLE, including INVISIBLE, finishes the activity.
        if (this.activity.imageList.getVisibility() == View.VISIBLE) {
            this.activity.imageList.setVisibility(View.GONE);
            this.activity.folderList.setVisibility(View.VISIBLE);
        } else {
            this.activity.finish();
        }
    }
}
