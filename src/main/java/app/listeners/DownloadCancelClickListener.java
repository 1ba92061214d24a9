package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;

/**
 * Cancels the holder's download task. dialog must already be set, or the click throws.
 */
public final class DownloadCancelClickListener implements View.OnClickListener {
    public final PS_StickerStoreActivity.StickerStoreAdapter holder;

    @Override
    public final void onClick(View v) {
        PS_StickerStoreActivity.StickerStoreAdapter holder = this.holder;
        holder.downloadEnabled = false;
        holder.dialog.cancel();
    }

    public DownloadCancelClickListener(PS_StickerStoreActivity.StickerStoreAdapter holder) {
        this.holder = holder;
    }
}
