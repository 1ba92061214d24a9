package app.listeners;

import android.content.DialogInterface;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;

/**
 * Shared stateless listener. cancel() also runs any OnCancelListener on the dialog before
 * dismissing it.
 */
public final class DismissCancelListener implements DialogInterface.OnClickListener {
    public static final DismissCancelListener INSTANCE = new DismissCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = PS_SinglePhotoVideoActivity.TAG;
        dialogInterface.cancel();
    }
}
