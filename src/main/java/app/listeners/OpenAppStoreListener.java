package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MoreAppActivity;

import java.util.Objects;

/**
 * Opens the Play Store details page for the package of the app at position in the adapter's list.
 */
public final class OpenAppStoreListener implements View.OnClickListener {
    public final PS_MoreAppActivity.MoreAppAdapter holder;
    public final int position;

    public OpenAppStoreListener(PS_MoreAppActivity.MoreAppAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PS_MoreAppActivity.MoreAppAdapter moreAppAdapter = this.holder;
        int i = this.position;
        Objects.requireNonNull(moreAppAdapter);
        // Any exception, such as no activity handling the VIEW intent, is only logged, so the
        // click then does nothing.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + moreAppAdapter.apps1.get(i).packageName));
            moreAppAdapter.context1.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
