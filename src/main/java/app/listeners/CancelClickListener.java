package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final PS_EffectStoreActivity.EffectStoreAdapter adapter;

    public CancelClickListener(PS_EffectStoreActivity.EffectStoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        PS_EffectStoreActivity.EffectStoreAdapter adapter = this.adapter;
        // Cancelling only clears downloadEnabled and closes the dialog; a running download must
        // check the flag itself.
        adapter.downloadEnabled = false;
        adapter.dialog.cancel();
    }
}
