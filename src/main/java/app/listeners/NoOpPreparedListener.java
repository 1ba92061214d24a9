package app.listeners;

import android.media.MediaPlayer;

/**
 * Holds no state, so one shared instance serves every player.
 */
public final class NoOpPreparedListener implements MediaPlayer.OnPreparedListener {

    public static final NoOpPreparedListener instance = new NoOpPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Nothing to do once the player is prepared
    }
}
