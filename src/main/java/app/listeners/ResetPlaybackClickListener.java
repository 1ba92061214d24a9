/*
 * Restart button of the single-photo video screen: it plays the click feedback, stops the current
 * music player, rewinds the song seek bar to 0, restarts the playback controller and starts a new
 * MusicLoadThread.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;

import utils.AppHelper;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;

public class ResetPlaybackClickListener implements View.OnClickListener {
    public final PS_SinglePhotoVideoActivity activity;

    public ResetPlaybackClickListener(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.getInstance().playClick(view);
        PS_SinglePhotoVideoActivity singlePhotoVideoActivity = this.activity;
        MediaPlayer mediaPlayer = singlePhotoVideoActivity.mediaPlayer;
        // stop() is skipped when no player exists yet.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        singlePhotoVideoActivity.songSeekBar.setProgress(0);
        singlePhotoVideoActivity.playbackController.restart();
        singlePhotoVideoActivity.new MusicLoadThread().start();
    }
}
