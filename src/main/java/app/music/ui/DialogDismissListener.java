/*
 * Click handler that dismisses the Dialog given at construction, whichever view was tapped.
 */
package app.music.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the supplied dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
    }
}
