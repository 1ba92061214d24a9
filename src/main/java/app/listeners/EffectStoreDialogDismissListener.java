/*
 * Click handler that dismisses the dialog it was given. The adapter passed to the constructor is
 * not stored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;

public class EffectStoreDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public EffectStoreDialogDismissListener(PS_EffectStoreActivity.EffectStoreAdapter effectStoreAdapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
