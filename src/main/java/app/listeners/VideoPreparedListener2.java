package app.listeners;

import android.media.MediaPlayer;

/**
 * Holds no state, so one shared instance serves every player.
 */
public final class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {

    public static final VideoPreparedListener2 instance = new VideoPreparedListener2();

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Nothing to do once the player is prepared
    }
}
