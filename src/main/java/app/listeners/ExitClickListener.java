/*
 * Click handler on the main screen that hides the exit layout and then reaches the exit screen,
 * through an ad with ExitDialogListener when the exit flag equals 1.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ExitActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;

public class ExitClickListener implements View.OnClickListener {
    public final PS_MainActivity activity;

    public ExitClickListener(PS_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PS_MainActivity.hideExitLayout(this.activity);
        if (AdManager.exitScreen == 1) {
            AdManager.getInstance(this.activity).showAdWithCallback(this.activity, new ExitDialogListener(this), "", AdManager.mainClickCntSwAd);
        } else {
            // With any other flag value the exit screen starts directly on this click.
            this.activity.startActivity(new Intent(this.activity, PS_ExitActivity.class));
        }
    }
}
