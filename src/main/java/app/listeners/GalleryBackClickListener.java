package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;

public class GalleryBackClickListener implements View.OnClickListener {
    public final PS_GalleryActivity activity;

    public GalleryBackClickListener(PS_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.imageList.getVisibility() == 0) {
            this.activity.imageList.setVisibility(8);
            this.activity.folderList.setVisibility(0);
        } else {
            this.activity.finish();
        }
    }
}
