/*
 * Shared stateless dialog button handler that cancels the dialog, which also fires any cancel
 * listener set on it.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnClickListener {
    public static final DismissCancelListener INSTANCE = new DismissCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
