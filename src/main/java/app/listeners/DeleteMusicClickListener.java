package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

import utils.AppHelper;

public class DeleteMusicClickListener implements View.OnClickListener {

    public final PS_VideoEditActivity activity;

    public DeleteMusicClickListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Click feedback plays first, then the edit activity goes back to its bundled track.
        AppHelper.getInstance().playClick(v);
        PS_VideoEditActivity activity = this.activity;
        activity.restoreDefaultMusic();
    }
}
