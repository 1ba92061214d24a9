/*
 * One shared instance serves every dialog; the button only cancels the dialog and does not finish
 * the screen.
 */
package app.listeners;

import android.content.DialogInterface;

public final class VideoEditExitCancelListener implements DialogInterface.OnClickListener {
    public static final VideoEditExitCancelListener INSTANCE = new VideoEditExitCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
