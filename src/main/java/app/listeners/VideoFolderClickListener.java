package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoGalleryActivity;

/**
 * Switches from the folder list to the videos of the tapped folder.
 */
public class VideoFolderClickListener implements View.OnClickListener {

    public final PS_VideoGalleryActivity.FolderAdapter owner;
    public final int position;

    public VideoFolderClickListener(PS_VideoGalleryActivity.FolderAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int i = position;
        owner.activity.folderRecyclerView.setVisibility(View.GONE);
        owner.activity.videoRecyclerView.setVisibility(View.VISIBLE);
        owner.activity.titleText.setText(owner.activity.folderList.get(i).b);
        // videoList is cleared and refilled in place, so the same list object is kept.
        owner.activity.videoList.clear();
        owner.activity.videoList.addAll(owner.activity.folderList.get(i).a);
        // With no adapter attached yet, the update call is skipped.
        if (owner.activity.videoRecyclerView.getAdapter() != null) {
            owner.activity.videoRecyclerView.getAdapter().b.b();
        }
    }
}
