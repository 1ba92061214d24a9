package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;

/**
 * Closes the given dialog and takes no other action.
 */
public final class DismissDialogListener3 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener3(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        int defaultPosition = PS_ShareVideoActivity.DEFAULT_POSITION;
        dialog.dismiss();
    }
}
