package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

import utils.AppHelper;

public class MusicBrowseClickListener implements View.OnClickListener {

    public final PS_VideoEditActivity activity;

    public MusicBrowseClickListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Click feedback plays first, then the music browser opens on the edit activity.
        AppHelper.getInstance().playClick(v);
        PS_VideoEditActivity activity = this.activity;
        String keyName = PS_VideoEditActivity.KEY_NAME;
        activity.openMusicBrowser();
    }
}
