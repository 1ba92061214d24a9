/*
 * Click listener that opens the policy page through the shared AppHelper, passing the main
 * activity; the clicked view is ignored.
 */
package app.listeners;

import android.view.View;

import utils.AppHelper;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;

public class PromoCardClickListener implements View.OnClickListener {
    public final PS_MainActivity activity;

    public PromoCardClickListener(PS_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.getInstance().openPolicyPage(this.activity);
    }
}
