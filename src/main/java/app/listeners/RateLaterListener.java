/*
 * Closes the rating dialog without opening the store or writing any preference.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class RateLaterListener implements View.OnClickListener {
    public final Dialog dialog;

    public RateLaterListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        dialog.dismiss();
    }
}
