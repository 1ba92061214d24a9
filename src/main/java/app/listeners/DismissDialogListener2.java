package app.listeners;

import android.content.DialogInterface;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

/**
 * Shared stateless listener; any button on the dialog simply cancels that dialog.
 */
public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public static final DismissDialogListener2 INSTANCE = new DismissDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String TAG = PS_VideoEditActivity.TAG;
        dialog.cancel();
    }
}
