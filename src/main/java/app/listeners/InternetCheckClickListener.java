/*
 * Click handler on the multiple-images screen that leads to the sticker store only while a network
 * is available. When online, it requests an ad and passes StickerStoreStarter as the completion
 * callback that opens the store. When offline, it shows a short toast asking the user to check the
 * connection.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.R;

import java.util.Objects;

import app.ads2.AdManager;
import utils.AppHelper;

public final class InternetCheckClickListener implements View.OnClickListener {

    public final PS_MultipleImagesActivity activity;

    public InternetCheckClickListener(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PS_MultipleImagesActivity activity = this.activity;
        Objects.requireNonNull(activity);

        // The network check comes before any ad call, so an offline user sees only the toast and
        // no ad.
        if (AppHelper.getInstance().isNetworkAvailable(activity)) {
            AdManager adManager = AdManager.getInstance(activity);
            StickerStoreStarter adCompletionListener = new StickerStoreStarter(activity);
            adManager.showAd(adCompletionListener, AdManager.showIntervalB);
        } else {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
