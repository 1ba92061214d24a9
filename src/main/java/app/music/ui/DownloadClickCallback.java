/*
 * Receives the outcome of the interstitial ad requested by DownloadDialogClickListener and starts
 * the music download only when the ad was shown or loaded. With a network connection it builds a
 * full-screen, non-cancellable progress dialog, hands its views to the fragment, and starts the
 * adapter's DownloadTask for the URL and file name held in MyApplication; without one it shows a
 * no-internet toast.
 */
package app.music.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ads2.AdManager;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity.MusicCategoryFragment.OnlineMusicAdapter.DownloadDialogController;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;
import utils.AppHelper;

/**
 * Callback that shows download dialog and launches the download task.
 */
public final class DownloadClickCallback implements AdManager.AdResultListener {
    public final DownloadDialogController holder;

    public DownloadClickCallback(final DownloadDialogController holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(final boolean adShown, final boolean adLoaded) {
        // When neither flag is set nothing happens: no dialog, no download and no message.
        if (adShown || adLoaded) {
            if (AppHelper.getInstance().isNetworkAvailable(holder.adapter.fragment.context)) {
                final OnlineMusicActivity.MusicCategoryFragment.OnlineMusicAdapter adapter = holder.adapter;
                try {
                    // A null context skips the dialog setup, but the download below still starts.
                    if (adapter.fragment.context != null) {
                        adapter.downloadDialog = new Dialog(adapter.fragment.context, android.R.style.Theme_Light);
                        adapter.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // A zero colour is fully transparent, so only the dialog_downloading
                        // layout shows.
                        adapter.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        adapter.downloadDialog.setContentView(R.layout.dialog_downloading);
                        adapter.downloadDialog.setCanceledOnTouchOutside(false);
                        // With both cancel paths off, the close button wired to
                        // CancelDownloadListener below is how the user stops waiting.
                        adapter.downloadDialog.setCancelable(false);
                        AdManager.getInstance(adapter.fragment.activity)
                                .showNativeAd((LinearLayout) adapter.downloadDialog.findViewById(R.id.ad_native));
                        // The progress text and bar kept here are passed to DownloadTask below.
                        adapter.fragment.downloadProgressText = (TextView) adapter.downloadDialog.findViewById(R.id.download_progress);
                        adapter.fragment.downloadProgressBar = (ProgressBar) adapter.downloadDialog.findViewById(R.id.progressBar);
                        adapter.fragment.closeButton = (ImageView) adapter.downloadDialog.findViewById(R.id.ivClose);
                        adapter.fragment.titleText = (TextView) adapter.downloadDialog.findViewById(R.id.txtTitle);
                        final OnlineMusicActivity.MusicCategoryFragment fragment = adapter.fragment;
                        fragment.titleText.setText(fragment.context.getResources().getString(R.string.your_song_is_downloading___));
                        // The display starts at 0% before the first update arrives.
                        adapter.fragment.downloadProgressText.setText("0%");
                        adapter.fragment.downloadProgressBar.setProgress(0);
                        adapter.fragment.closeButton.setOnClickListener(new CancelDownloadListener(adapter));
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    final String tag = adapter.fragment.tag;
                    e.getMessage();
                }
                // The destination is the music folder, a slash and the stored file name, e.g.
                // folder /m and name a.mp3 give /m/a.mp3.
                final String downloadPath = AppHelper.getInstance().getMusicFolder(holder.adapter.fragment.context) + "/";
                final String fileName = MyApplication.instance.musicFileName;
                final OnlineMusicActivity.MusicCategoryFragment fragment = holder.adapter.fragment;
                // DownloadTask is an inner class of the adapter, hence the adapter.new form; it
                // receives the fragment's current progress views and the adapter's dialog, which
                // keep earlier values if the setup above was skipped or threw.
                holder.adapter.new DownloadTask(MyApplication.instance.musicUrl, downloadPath + fileName,
                        fragment.downloadProgressText, fragment.downloadProgressBar,
                        MyApplication.instance.musicName, holder.adapter.downloadDialog).execute(new String[0]);
            } else {
                final OnlineMusicActivity.MusicCategoryFragment fragment = holder.adapter.fragment;
                Toast.makeText(fragment.context,
                        fragment.activity.getResources().getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
