/*
 * Opens the given url with an ACTION_VIEW intent when the view is clicked.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SplashActivity;

public class UrlOpenClickListener implements View.OnClickListener {
    public final PS_SplashActivity activity;
    public final String url;

    public UrlOpenClickListener(PS_SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        try {
            // Uri.parse does not validate the string; when no installed app handles the intent,
            // startActivity throws ActivityNotFoundException and the click does nothing.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app can handle the link
        }
    }
}
