/*
 * Click handler for one sticker category thumbnail: it marks only the clicked category as
 * selected, loads that category's stickers by folder name, and refreshes both this category
 * adapter and the activity's sticker adapter so the highlight and the sticker grid redraw.
 */
package app.listeners;

import java.io.File;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final PS_SinglePhotoVideoActivity.StickerAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        int i;
        PS_SinglePhotoVideoActivity.StickerAdapter adapter = this.adapter;
        // loadStickers is given the category's folder: the parent folder of its path.
        int size = adapter.activity.stickerCategories.size() - 1;
        // The loop clears the flag on every category; with an empty list size is -1 and the loop
        // is skipped, but get(position) below then throws.
        if (size >= 0) {
            i = 0;
            while (true) {
                adapter.activity.stickerCategories.get(i).selected = false;
                if (i == size) {
                    break;
                }
                i++;
            }
        }
        adapter.activity.stickerCategories.get(position).selected = true;
        // Example: a path of stickers/hearts/1.png gives the name hearts.
        adapter.activity.loadStickers(new File(adapter.activity.stickerCategories.get(position).path).getParentFile().getName());
        adapter.notifyDataSetChanged();
        adapter.activity.stickerAdapter.notifyDataSetChanged();
    }

    public ThumbnailClickListener(PS_SinglePhotoVideoActivity.StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
