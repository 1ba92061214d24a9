/*
 * Starts the exit screen when an ad close callback fires, using the activity held by the host
 * click listener.
 */
package app.listeners;

import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ExitActivity;

import app.ads.AdManager;

public final class PlainExitDialogListener implements AdManager.AdCloseListener {
    public final PlainExitClickListener host;

    public PlainExitDialogListener(PlainExitClickListener host){
        this.host = host;
    }

    @Override
    public final void onClosed() {

        this.host.activity.startActivity(new Intent(this.host.activity, PS_ExitActivity.class));
    }

}
