package app.listeners;

import android.view.View;

import utils.AppHelper;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;

/**
 * Opens the policy page through the shared AppHelper. The clicked view is not used.
 */
public class PromoActionClickListener implements View.OnClickListener {
    public final PS_MainActivity activity;

    public PromoActionClickListener(PS_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.getInstance().openPolicyPage(this.activity);
    }
}
