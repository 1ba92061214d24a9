/*
 * Selection callback for the option screen. When MultipleSelectDialog reports a choice, it
 * requests an ad and passes a GalleryOpener, built with this callback, as the follow-up.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_OptionActivity;

import app.ads2.AdManager;
import dialogs.MultipleSelectDialog;

public class OptionActivityCallback implements MultipleSelectDialog.SelectCallback {

    public final PS_OptionActivity activity;

    public OptionActivityCallback(PS_OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected() {
        AdManager.getInstance(activity).showAd(new GalleryOpener(this), AdManager.showIntervalB);
    }
}
