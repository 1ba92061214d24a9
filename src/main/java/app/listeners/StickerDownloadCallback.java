/*
 * Ad-result callback for a sticker-store download click. When the ad was shown or dismissed, it
 * opens the download dialog on the owning adapter. It then builds a target path in the app's
 * storage directory and starts a DownloadStickerTask with the selected sticker's URL and size and
 * the owner's dialog and progress views. When both flags are false, nothing happens. Any exception
 * during these steps is caught and printed.
 */
package app.listeners;

import android.app.Activity;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import java.io.File;
import java.util.Objects;

import app.ads2.AdManager;
import utils.AppHelper;

public final class StickerDownloadCallback implements AdManager.AdResultListener {
    public final StickerStoreDownloadClickListener host;

    public StickerDownloadCallback(StickerStoreDownloadClickListener host) {
        this.host = host;
    }

    @Override
    public final void onResult(boolean shown, boolean dismissed) {
        StickerStoreDownloadClickListener host = this.host;
        Objects.requireNonNull(host);
        if (shown || dismissed) {
            try {
                // This runs before the task is built, because the task is handed the owner's
                // dialog and progress views.
                PS_StickerStoreActivity.StickerStoreAdapter.showDownloadDialog(host.owner);
                StringBuilder savePath = new StringBuilder();
                AppHelper helper = AppHelper.getInstance();
                Activity activity = host.owner.activity;
                Objects.requireNonNull(helper);

                // The storage directory is created first if missing. The full path is the file name
                // inside it.
                File storageDir = MyApplication.instance.systemLogFile;
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }

                // For example, a directory /data/stickers and a fileName of pack.zip give
                // /data/stickers/pack.zip.
                String fullPath = savePath
                        .append(storageDir.getAbsolutePath())
                        .append(File.separator)
                        .append(host.owner.selectedSticker.fileName)
                        .toString();

                // DownloadStickerTask is an inner class, so it is created through host.owner and
                // bound to that adapter.
                PS_StickerStoreActivity.StickerStoreAdapter.DownloadStickerTask task =
                        host.owner.new DownloadStickerTask(
                                host.owner.selectedSticker.url,
                                fullPath,
                                host.owner.progressText,
                                host.owner.dialogProgressBar,
                                host.owner.selectedSticker.size,
                                host.owner.dialog);

                // An empty argument array is passed, because the URL, target path and size all
                // travel through the constructor.
                task.execute(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
