package app.listeners;

import android.content.DialogInterface;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;

/**
 * Shared stateless listener that only dismisses the dialog. It does not depend on
 * PS_ArrangeActivity.instance.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PS_ArrangeActivity arrangeActivity = PS_ArrangeActivity.instance;
        dialogInterface.dismiss();
    }
}
