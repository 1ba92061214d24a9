/*
 * Click handler that dismisses the rename dialog. The share activity passed to the constructor is
 * not kept.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;

public class RenameCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public RenameCancelListener(PS_ShareVideoActivity psShareVideoActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
