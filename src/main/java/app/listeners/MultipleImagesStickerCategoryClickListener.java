/*
 * Clears the selected flag on every category, sets it on the tapped one, then has the activity
 * load that category's folder and refreshes both the category list and the thumbnail list.
 */
package app.listeners;

import android.view.View;

import java.io.File;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

/**
 * Selects one sticker category in the list and loads the stickers of its folder.
 */
public final class MultipleImagesStickerCategoryClickListener implements View.OnClickListener {
    public final PS_MultipleImagesActivity.StickerCategoryAdapter adapter;
    public final int position;

    public MultipleImagesStickerCategoryClickListener(PS_MultipleImagesActivity.StickerCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PS_MultipleImagesActivity.StickerCategoryAdapter adapter = this.adapter;
        int position = this.position;

        // The path's parent folder: "/a/Smiles/thumb.png" gives Smiles.
        String folder = new File(adapter.activity.imageItems.get(position).path).getParentFile().getName();

        // Every flag is cleared first, so after any sequence of taps only one category is marked.
        for (int i = 0; i < adapter.activity.imageItems.size(); ++i) {
            adapter.activity.imageItems.get(i).selected = false;
        }

        adapter.activity.imageItems.get(position).selected = true;

        // The folder is passed by name, and the thumbnail list is refreshed after this call so it
        // shows what the call loaded.
        adapter.activity.loadImageFolder(folder);
        adapter.notifyDataSetChanged();
        adapter.activity.thumbnailAdapter.notifyDataSetChanged();
    }
}
