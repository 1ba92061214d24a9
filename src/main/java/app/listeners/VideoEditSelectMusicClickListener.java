/*
 * On the video editor's music tap, plays the click feedback, stops the preview and any music, then
 * gives OnlineMusicOpener to the ad gate.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

import app.ads2.AdManager;
import utils.AppHelper;

public class VideoEditSelectMusicClickListener implements View.OnClickListener {

    public final PS_VideoEditActivity activity;

    public VideoEditSelectMusicClickListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.getInstance().playClick(v);
        PS_VideoEditActivity activity = this.activity;
        activity.playbackController.stop();

        MediaPlayer mediaPlayer = activity.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        // getInstance runs before showIntervalB is read, so the interval passed is the engine's
        // current inner-screen count.
        AdManager adManager = AdManager.getInstance(activity);
        OnlineMusicOpener adCompletionListener = new OnlineMusicOpener(activity);
        adManager.showAd(adCompletionListener, AdManager.showIntervalB);
    }
}
