package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;

public class SwitchToTabTwoListener implements View.OnClickListener {
    public final PS_GalleryActivity activity;

    public SwitchToTabTwoListener(PS_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mirrors the tab one listener but leaves the empty view's visibility unchanged.
        activity.albumTab.setAlpha(1f);
        activity.photoTab.setAlpha(0.5f);
        activity.tabOneLayout.setVisibility(View.GONE);
        activity.tabTwoLayout.setVisibility(View.VISIBLE);
    }
}
