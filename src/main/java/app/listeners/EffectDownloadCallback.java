/*
 * Handles the result of the ad shown for a premium effect. When the ad loaded or was completed, it
 * shows the download dialog and makes sure the effect folder exists. It then starts a DownloadTask
 * that saves the selected theme into that folder under the theme's key.
 */
package app.listeners;

import android.app.Activity;

import app.ads2.AdManager;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import utils.AppHelper;

import java.io.File;
import java.util.Objects;

public final class EffectDownloadCallback implements AdManager.AdResultListener {
    public final DialogActionListener host;

    public EffectDownloadCallback(DialogActionListener host) {
        this.host = host;
    }

    @Override
    public final void onResult(boolean loaded, boolean completed) {
        DialogActionListener host = this.host;
        Objects.requireNonNull(host);
        // Either flag is enough to start the download; when both are false nothing happens and no
        // dialog opens.
        if (loaded || completed) {
            try {
                PS_EffectStoreActivity.EffectStoreAdapter.showDownloadDialog(host.holder);
                StringBuilder builder = new StringBuilder();
                AppHelper helper = AppHelper.getInstance();
                Activity activity = host.holder.activity;
                Objects.requireNonNull(helper);
                File effectDir = MyApplication.instance.systemLogFile;
                if (!effectDir.exists()) {
                    effectDir.mkdirs();
                }
                // The target path is the folder, a separator and the theme key, e.g. folder
                // /x/effects and key rain give /x/effects/rain.
                String path = builder.append(effectDir.getAbsolutePath()).append(File.separator).append(host.holder.selectedTheme.key).toString();
                PS_EffectStoreActivity.EffectStoreAdapter adapter = host.holder;
                adapter.new DownloadTask(adapter.selectedTheme.url, path, adapter.progressText, adapter.progressBar, adapter.selectedTheme.size, adapter.dialog).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
