/*
 * Sends the user to this app's own Google Play page, stores false under checkRateas in the
 * "Rate_As" preferences, and closes the rating dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;

import java.util.Objects;

import effects.EffectUtils;

public final class RateAppListener implements View.OnClickListener {
    public final PS_ShareVideoActivity activity;
    public final Dialog dialog;

    public RateAppListener(PS_ShareVideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PS_ShareVideoActivity activity = this.activity;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(EffectUtils.newBuilder("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString())));
        // Mode 0 is MODE_PRIVATE. apply writes asynchronously, so the dialog closes without
        // waiting for the disk write.
        activity.getSharedPreferences("Rate_As", 0).edit().putBoolean("checkRateas", false).apply();
        dialog.dismiss();
    }
}
