/*
 * Confirm action of the video editor's exit dialog: it stops the playback and audio controllers,
 * clears the shared AppHelper state, then finishes the editor activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

import utils.AppHelper;

public final class VideoEditExitConfirmListener implements DialogInterface.OnClickListener {
    public final PS_VideoEditActivity activity;

    public VideoEditExitConfirmListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PS_VideoEditActivity videoEdit = this.activity;
        // Playback and audio stop first, so nothing keeps playing as the activity closes.
        videoEdit.playbackController.stop();
        videoEdit.audioController.stop();
        AppHelper.getInstance().clear();
        videoEdit.finish();
    }
}
