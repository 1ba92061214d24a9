package app.listeners;

import java.io.File;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

/**
 * Selects one sticker category in the video editor and refreshes both lists.
 */
public final class VideoEditStickerCategoryClickListener implements View.OnClickListener {
    public final PS_VideoEditActivity.StickerCategoryAdapter parentAdapter;
    public final int position;

    public VideoEditStickerCategoryClickListener(PS_VideoEditActivity.StickerCategoryAdapter parentAdapter, int position) {
        this.parentAdapter = parentAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PS_VideoEditActivity.StickerCategoryAdapter parentAdapter = this.parentAdapter;
        int position = this.position;
        // The category's folder: the parent folder of its path, e.g. /a/Smiles/thumb.png gives Smiles.
        String fileName = new File(parentAdapter.videoEditActivity.stickerCategories.get(position).path).getParentFile().getName();

        // Mark only the clicked item as selected
        for (int i = 0; i < parentAdapter.videoEditActivity.stickerCategories.size(); i++) {
            parentAdapter.videoEditActivity.stickerCategories.get(i).selected = false;
        }
        parentAdapter.videoEditActivity.stickerCategories.get(position).selected = true;
        // Selection is passed by that folder name, not by position.
        parentAdapter.videoEditActivity.selectStickerCategory(fileName);
        parentAdapter.notifyDataSetChanged();
        parentAdapter.videoEditActivity.listAdapter.notifyDataSetChanged();
    }
}
