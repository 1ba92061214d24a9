/*
 * Runs when the edit screen's video is ready: it publishes the player through a static field,
 * mutes it, and rewinds the view.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PS_VideoEditActivity activity;

    public VideoPreparedListener(PS_VideoEditActivity videoEditActivity) {
        this.activity = videoEditActivity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Static, so the last prepared player stays reachable from other code, not only from this
        // activity instance.
        PS_VideoEditActivity.mediaPlayer = mediaPlayer;
        // A volume of zero for both the left and right channels mutes the video's own audio.
        mediaPlayer.setVolume(0.0f, 0.0f);
        this.activity.footageView.seekTo(0);
    }
}
