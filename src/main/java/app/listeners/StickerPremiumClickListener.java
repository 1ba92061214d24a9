/*
 * Handles a tap on a premium sticker in the store. It records the tapped position and sticker on
 * the adapter, so handlers built from the adapter can tell which sticker was chosen. It then shows
 * a full-screen dialog with a cancel button and a watch button. Neither the back key nor an
 * outside touch closes the dialog, so its buttons are the way out. The watch button passes the
 * adapter and the dialog to the download listener.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;
import com.dravotor.videoeditor.photovideomaker.R;

public final class StickerPremiumClickListener implements View.OnClickListener {

    public final PS_StickerStoreActivity.StickerStoreAdapter holder;

    public final int position;

    public StickerPremiumClickListener(PS_StickerStoreActivity.StickerStoreAdapter owner, int position){
        this.holder = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PS_StickerStoreActivity.StickerStoreAdapter owner = holder;
        // Stored on the shared adapter before the dialog appears, so the selection is in place
        // when the watch button runs.
        owner.position = position;
        owner.selectedSticker = owner.items.get(position);
        final Dialog dialog = new Dialog(owner.activity, android.R.style.Theme_Light);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        // Color 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_rander);
        // With both flags off, the dialog closes only through its buttons or from code.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        RelativeLayout rl_cancel = dialog.findViewById(R.id.rl_cancel);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtMsg = dialog.findViewById(R.id.txtMsg);
        txtTitle.setText(owner.activity.getResources().getString(R.string.premium_sticker));
        txtMsg.setText(owner.activity.getResources().getString(R.string.please_watch_full_video_ad_to_use_this_sticker));
        rl_cancel.setOnClickListener(new DialogDismissClickListener(dialog));
        RelativeLayout rl_watch = dialog.findViewById(R.id.rl_watch);
        View.OnClickListener cancelDialogListener = new DialogDismissListener(owner, dialog);
        rl_cancel.setOnClickListener(cancelDialogListener);
        rl_watch.setOnClickListener(new StickerStoreDownloadClickListener(owner, dialog));
        dialog.show();
    }

}
