/*
 * Switches the gallery screen to its photos tab: the photos tab is made fully opaque, the albums
 * tab is dimmed to half, and only the photos layout is left visible.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;

public class ShowPhotosTabListener implements View.OnClickListener {
    public final PS_GalleryActivity activity;

    public ShowPhotosTabListener(PS_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoTab.setAlpha(1f);
        activity.albumTab.setAlpha(0.5f);
        // Only switching to the photos tab hides the empty view.
        activity.gridSubLayout.setVisibility(View.GONE);
        activity.albumsLayout.setVisibility(View.GONE);
        activity.photosLayout.setVisibility(View.VISIBLE);
    }
}
