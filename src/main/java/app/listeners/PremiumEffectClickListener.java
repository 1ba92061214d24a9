/*
 * Handles a tap on the premium effect at a fixed position. It records that theme as the adapter's
 * selectedTheme and shows a dialog, which cannot be cancelled by touch or back, asking the user to
 * watch a full video ad. The watch button gets a DialogActionListener sharing the adapter and the
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;
import com.dravotor.videoeditor.photovideomaker.R;

public final class PremiumEffectClickListener implements View.OnClickListener {
    public final PS_EffectStoreActivity.EffectStoreAdapter adapter;
    public final int position;

    public PremiumEffectClickListener(PS_EffectStoreActivity.EffectStoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PS_EffectStoreActivity.EffectStoreAdapter adapter = this.adapter;
        int position = this.position;
        // selectedTheme is set before the dialog opens, so the listeners reached from this dialog
        // find the theme on the adapter.
        adapter.selectedTheme = adapter.themes.get(position);
        Dialog dialog = new Dialog(adapter.activity, android.R.style.Theme_Light);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_rander);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(adapter.activity.getResources().getString(R.string.premium_effect));
        ((TextView) dialog.findViewById(R.id.txtMsg)).setText(adapter.activity.getResources().getString(R.string.please_watch_full_video_ad_to_use_this_effect));
        relativeLayout.setOnClickListener(new DialogDismissClickListener(dialog));
        RelativeLayout relativeLayout2 = (RelativeLayout) dialog.findViewById(R.id.rl_watch);
        // A view holds one click listener, so this call replaces the DialogDismissClickListener
        // set on the cancel button above.
        relativeLayout.setOnClickListener(new EffectStoreDialogDismissListener(adapter, dialog));
        relativeLayout2.setOnClickListener(new DialogActionListener(adapter, dialog));
        dialog.show();
    }
}
