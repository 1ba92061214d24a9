/*
 * Click handler that closes the online music screen by finishing OnlineMusicActivity; the clicked
 * view is ignored, so it can be attached to any view.
 */
package app.music.ui;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;

/**
 * Finishes the online music screen.
 */
public class CloseClickListener implements View.OnClickListener {
    public final OnlineMusicActivity activity;

    public CloseClickListener(final OnlineMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.finish();
    }
}
