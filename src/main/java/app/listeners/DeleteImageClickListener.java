/*
 * Asks the user to confirm deleting one image from the arrange screen's selection. The adapter and
 * position are captured when the row is bound. The positive button hands them to a removal
 * listener, and the negative button uses a shared dismiss listener.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.R;

import utils.AppHelper;

public class DeleteImageClickListener implements View.OnClickListener {

    public final PS_ArrangeActivity.SelectedImageAdapter owner;
    public final int position;

    public DeleteImageClickListener(PS_ArrangeActivity.SelectedImageAdapter owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AppHelper.getInstance().playClick(view);
        PS_ArrangeActivity owner = this.owner.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(owner, R.style.MyAlertDialogStyle);
        builder.setTitle(owner.getResources().getString(R.string.alert));

        String str = owner.getResources().getString(R.string.delete_this_image);
        builder.setMessage(str);
        // The row index captured at bind time is what the removal acts on.
        builder.setPositiveButton(android.R.string.yes, new RemoveImageClickListener(owner, position));
        builder.setNegativeButton(android.R.string.cancel, DismissDialogListener.INSTANCE);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Dialog buttons exist only once the dialog has been shown, so the colors are set after
        // show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.DKGRAY);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }
}
