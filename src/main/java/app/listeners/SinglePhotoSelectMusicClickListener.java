/*
 * On the single-photo screen's music tap, plays the click feedback, pauses the preview and stops
 * any music, then gives SelectMusicOpener to the ad gate with the inner-screen interval.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;

import app.ads2.AdManager;
import utils.AppHelper;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;

public class SinglePhotoSelectMusicClickListener implements View.OnClickListener {
    public final PS_SinglePhotoVideoActivity activity;

    @Override
    public void onClick(View view) {
        AppHelper.getInstance().playClick(view);
        PS_SinglePhotoVideoActivity singlePhotoVideoActivity = this.activity;
        singlePhotoVideoActivity.playbackController.pause();
        MediaPlayer mediaPlayer = singlePhotoVideoActivity.mediaPlayer;
        // mediaPlayer can be null; the check lets the tap still reach the ad gate.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // SelectMusicOpener runs when the ad completes, subject to showIntervalB.
        AdManager.getInstance(singlePhotoVideoActivity).showAd(new SelectMusicOpener(singlePhotoVideoActivity), AdManager.showIntervalB);
    }

    public SinglePhotoSelectMusicClickListener(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }
}
