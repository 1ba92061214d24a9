/*
 * Close-button handler for the downloading dialog built in DownloadClickCallback: it marks the
 * fragment's download as inactive, then cancels the adapter's dialog.
 */
package app.music.ui;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;

/**
 * Cancels the download flow.
 */
public final class CancelDownloadListener implements View.OnClickListener {
    public final OnlineMusicActivity.MusicCategoryFragment.OnlineMusicAdapter holder;

    public CancelDownloadListener(final OnlineMusicActivity.MusicCategoryFragment.OnlineMusicAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        holder.fragment.downloadActive = false;
        holder.downloadDialog.cancel();
    }
}
