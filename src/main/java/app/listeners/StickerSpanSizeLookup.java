/*
 * Sizes each cell of the three-column sticker grid from the view type that the store adapter
 * reports for that position.
 */
package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;

public class StickerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PS_StickerStoreActivity activity;

    public StickerSpanSizeLookup(PS_StickerStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // View type 0 fills the whole row of three, type 1 takes one cell
        int viewType = activity.adapter.getItemViewType(position);
        if (viewType != 0) {
            // Any view type other than 0 or 1 gets -1.
            return viewType != 1 ? -1 : 1;
        }
        return 3;
    }
}
