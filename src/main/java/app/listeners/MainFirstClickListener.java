package app.listeners;

import android.view.View;

import utils.AppHelper;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;

/**
 * Opens the next screen through the shared AppHelper. The clicked view is not used.
 */
public class MainFirstClickListener implements View.OnClickListener {
    public final PS_MainActivity activity;

    public MainFirstClickListener(PS_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.getInstance().openPolicyPage(this.activity);
    }
}
