/*
 * On click it hides the exit layout. When AdManager.exitScreen is 1 it shows an ad whose callback
 * goes to PlainExitDialogListener; for any other value it opens PS_ExitActivity directly.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_ExitActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;

public class PlainExitClickListener implements View.OnClickListener {
    public final PS_MainActivity activity;

    public PlainExitClickListener(PS_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The exit layout is hidden in both branches, before the way of leaving is chosen.
        PS_MainActivity.hideExitLayout(activity);
        if (AdManager.exitScreen == 1) {
            AdManager.getInstance(activity).showAdWithCallback(activity, new PlainExitDialogListener(this), "", AdManager.mainClickCntSwAd);
        } else {
            activity.startActivity(new Intent(activity, PS_ExitActivity.class));
        }
    }
}
