/*
 * Switches the video gallery from its folder list to the videos of the tapped folder. It shows the
 * video list, sets the title to the folder name and refills the activity's shared video list.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoGalleryActivity;

public class VideoFolderClickListener implements View.OnClickListener {

    public final PS_VideoGalleryActivity.FolderListAdapter owner;
    public final int position;

    public VideoFolderClickListener(PS_VideoGalleryActivity.FolderListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int i = position;
        owner.activity.folderList.setVisibility(View.GONE);
        owner.activity.videoList.setVisibility(View.VISIBLE);
        owner.activity.titleView.setText(owner.activity.folders.get(i).name);
        // The list is refilled in place rather than replaced, so an adapter already holding this
        // list sees the new items.
        owner.activity.videos.clear();
        owner.activity.videos.addAll(owner.activity.folders.get(i).videos);
        // The adapter may not be attached yet. In that case the refreshed list is used once one is
        // set.
        if (owner.activity.videoList.getAdapter() != null) {
            owner.activity.videoList.getAdapter().notifyDataSetChanged();
        }
    }
}
