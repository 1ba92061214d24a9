package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SplashActivity;

public final class InstallNewAppClickListener implements View.OnClickListener {
    public final PS_SplashActivity activity;
    public final String packageName;
    public final Dialog dialog;

    public InstallNewAppClickListener(PS_SplashActivity activity, String packageName, Dialog dialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // A null packageName does nothing, and dialog and splash stay open. Otherwise the package's
        // store page goes to a VIEW intent, then the dialog is dismissed and the splash finished.
        if (packageName != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            activity.startActivity(intent);
            dialog.dismiss();
            activity.finish();
        }
    }
}
