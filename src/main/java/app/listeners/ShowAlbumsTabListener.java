/*
 * Switches the gallery screen to its albums tab: the albums tab is shown at full opacity, the
 * photos tab dimmed, and the photos layout swapped for the albums layout.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;

public class ShowAlbumsTabListener implements View.OnClickListener {
    public final PS_GalleryActivity activity;

    public ShowAlbumsTabListener(PS_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mirrors ShowPhotosTabListener but leaves the empty view's visibility unchanged.
        activity.albumTab.setAlpha(1f);
        activity.photoTab.setAlpha(0.5f);
        activity.photosLayout.setVisibility(View.GONE);
        activity.albumsLayout.setVisibility(View.VISIBLE);
    }
}
