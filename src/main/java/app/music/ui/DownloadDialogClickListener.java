/*
 * Click handler on the download prompt: it dismisses that dialog first and then asks AdManager for
 * an interstitial, passing the ad outcome to DownloadClickCallback, which decides whether the
 * download starts.
 */
package app.music.ui;

import android.app.Dialog;
import android.view.View;

import app.ads2.AdManager;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity.MusicCategoryFragment.OnlineMusicAdapter.DownloadDialogController;

/**
 * Dismisses the dialog and shows an interstitial ad with {@link DownloadClickCallback}.
 */
public final class DownloadDialogClickListener implements View.OnClickListener {
    public final DownloadDialogController holder;
    public final Dialog dialog;

    public DownloadDialogClickListener(final DownloadDialogController holder, final Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
        // The same controller is passed on, so the callback reaches the same adapter and fragment.
        AdManager.getInstance(holder.adapter.fragment.activity).showInterstitial(new DownloadClickCallback(holder));
    }
}
