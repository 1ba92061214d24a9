/*
 * Opens the Google Play details page for the app at a fixed list position in a MoreAppAdapter when
 * its view is clicked.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MoreAppActivity;

public final class OpenAppStoreListener implements View.OnClickListener {
    public final PS_MoreAppActivity.MoreAppAdapter adapter;
    public final int position;

    public OpenAppStoreListener(PS_MoreAppActivity.MoreAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Any exception, such as no activity able to handle the link or a position outside apps1,
        // is printed and the click does nothing else.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + adapter.apps1.get(position).packageName));
            adapter.context1.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
