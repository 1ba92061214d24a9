/*
 * After an ad completes, closes the edit menu and opens the sticker store for a result under
 * request code 444.
 */
package app.listeners;

import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

import app.ads2.AdManager;

public final class OpenStickerStoreListener implements AdManager.AdCompletionListener {
    public final PS_VideoEditActivity activity;

    public OpenStickerStoreListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        PS_VideoEditActivity activity = this.activity;
        // menuCloser must already be set; it is not null-checked here.
        activity.menuCloser.dismissMenu();
        activity.startActivityForResult(new Intent(activity, PS_StickerStoreActivity.class), 444);
    }
}
