package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;

/**
 * Dismisses the Dialog passed to its constructor each time the attached view is clicked.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(PS_StickerStoreActivity.StickerStoreAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
