/*
 * Opens the effect store from the video editor when an ad flow completes. It uses request code 100
 * so the editor can pick up the store's result.
 */
package app.listeners;

import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

import app.ads2.AdManager;

public final class OpenEffectStoreListener implements AdManager.AdCompletionListener {

    public final PS_VideoEditActivity activity;

    public OpenEffectStoreListener(PS_VideoEditActivity videoEditActivity){
        this.activity = videoEditActivity;
    }

    @Override
    public final void onComplete() {
        Intent intent = new Intent(activity, PS_EffectStoreActivity.class);
        activity.startActivityForResult(intent, 100);
    }

}
