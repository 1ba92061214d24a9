/*
 * Dismisses the sticker dialog on click and then shows an interstitial ad. StickerDownloadCallback
 * receives this listener, which gives it the adapter and the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;

import app.ads2.AdManager;

public class StickerStoreDownloadClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final PS_StickerStoreActivity.StickerStoreAdapter owner;

    public StickerStoreDownloadClickListener(PS_StickerStoreActivity.StickerStoreAdapter owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the ad is requested, so it does not stay over the ad.
        dialog.dismiss();
        AdManager.getInstance(owner.activity).showInterstitial(new StickerDownloadCallback(this));
    }
}
