/*
 * Keeps the background music within the footage length. Once a second it checks whether the music
 * has played past the footage duration and, if so, seeks it back to the start.
 */
package app.listeners;

import android.os.Handler;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

public class MusicLoopRunnable implements Runnable {
    public final PS_VideoEditActivity activity;

    public MusicLoopRunnable(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.musicPlayer != null && activity.musicPlayer.getCurrentPosition() > activity.footageView.getDuration()) {
                activity.musicPlayer.seekTo(0);
            }
            // The runnable reposts itself on a new Handler for the current thread. An
            // IllegalStateException skips the repost and ends the loop.
            activity.musicLoopHandler = new Handler();
            activity.musicLoopHandler.postDelayed(this, 1000L);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
