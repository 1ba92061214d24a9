/*
 * After an ad finishes, opens the effect store from the multiple-images screen with request code
 * 100, so its result returns to that activity's onActivityResult.
 */
package app.listeners;

import android.content.Intent;

import app.ads2.AdManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

public final class OpenEffectStoreCallback implements AdManager.AdCompletionListener {
    public final PS_MultipleImagesActivity activity;

    @Override
    public final void onComplete() {
        PS_MultipleImagesActivity activity = this.activity;
        activity.startActivityForResult(new Intent(activity, PS_EffectStoreActivity.class), 100);
    }

    public OpenEffectStoreCallback(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }
}
