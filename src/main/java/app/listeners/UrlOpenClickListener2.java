package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SplashActivity;

import java.util.Objects;

public final class UrlOpenClickListener2 implements View.OnClickListener {
    public final PS_SplashActivity activity;
    public final String url;
    public final Dialog dialog;

    public UrlOpenClickListener2(PS_SplashActivity activity, String url, Dialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        String url = this.url;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(activity);
        // A null url does nothing, and dialog and splash stay open. Otherwise the package's store
        // page goes to a VIEW intent, then the dialog is dismissed and the splash finished.
        if (url != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + url));
            activity.startActivity(intent);
            dialog.dismiss();
            activity.finish();
        }
    }
}
