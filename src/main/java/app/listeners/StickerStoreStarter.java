/*
 * Ad-completion callback that opens the sticker store from the multiple-images screen with
 * startActivityForResult. Request code 444 lets the activity's result handler tell the store's
 * reply apart.
 */
package app.listeners;

import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;

import java.util.Objects;

import app.ads2.AdManager;

public final class StickerStoreStarter implements AdManager.AdCompletionListener {
    public final PS_MultipleImagesActivity activity;

    @Override
    public final void onComplete() {
        PS_MultipleImagesActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // If 444 is changed here, the same code must be changed where the activity checks results.
        activity.startActivityForResult(new Intent(activity, PS_StickerStoreActivity.class), 444);
    }

    public StickerStoreStarter(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }
}
