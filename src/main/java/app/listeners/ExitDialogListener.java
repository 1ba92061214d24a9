/*
 * Opens the exit screen once an ad close callback fires, using the activity held by the host click
 * listener.
 */
package app.listeners;

import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ExitActivity;

import app.ads.AdManager;

public final class ExitDialogListener implements AdManager.AdCloseListener {
    public final ExitClickListener host;

    public ExitDialogListener(ExitClickListener host){
        this.host = host;
    }

    @Override
    public final void onClosed() {

        host.activity.startActivity(new Intent(host.activity, PS_ExitActivity.class));
    }
}
