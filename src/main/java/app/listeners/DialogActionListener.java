package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;

import app.ads2.AdManager;

public class DialogActionListener implements View.OnClickListener {
    public final PS_EffectStoreActivity.EffectStoreAdapter holder;
    public final Dialog dialog;

    public DialogActionListener(PS_EffectStoreActivity.EffectStoreAdapter holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    /**
     * The dialog closes first. The follow-up is handed to EffectDownloadCallback, which runs when
     * the interstitial flow reports back.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AdManager adManager = AdManager.getInstance(holder.activity);
        EffectDownloadCallback callback = new EffectDownloadCallback(this);
        adManager.showInterstitial(callback);
    }
}
