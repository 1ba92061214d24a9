/*
 * A single shared prepared listener that stores the prepared MediaPlayer in the edit screen's
 * static mediaPlayer field.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final MediaPreparedListener INSTANCE = new MediaPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        PS_VideoEditActivity.mediaPlayer = mediaPlayer;
    }
}
