/*
 * Ends the effect store screen when the bound view is clicked.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;

/**
 * Click handler that closes the effect store screen.
 */
public final class FinishEffectStoreClickListener implements View.OnClickListener {
    public final PS_EffectStoreActivity activity;

    public FinishEffectStoreClickListener(PS_EffectStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // finish removes the store from the back stack, so the screen beneath it shows.
        activity.finish();
    }
}
