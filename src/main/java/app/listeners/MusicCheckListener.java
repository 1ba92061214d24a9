/*
 * Starts the export once an ad completes. The loading dialog is shown first. The activity then
 * exports without music when no track is selected, and with music otherwise.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;
import com.dravotor.videoeditor.photovideomaker.Model.MusicData;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import app.ads2.AdManager;

public final class MusicCheckListener implements AdManager.AdCompletionListener {
    public final PS_VideoEditActivity activity;

    public MusicCheckListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        PS_VideoEditActivity activity = this.activity;
        activity.loadingDialog.show();

        MusicData selectedMusic = MyApplication.instance.selectedMusic;
        if (selectedMusic == null) {
            activity.exportWithoutMusic();
        } else if (selectedMusic.path.contains(".amr") || MyApplication.instance.selectedMusic.path.contains(".ogg") || MyApplication.instance.selectedMusic.path.contains(".acc")) {
            activity.exportWithMusic();
        } else {
            activity.exportWithMusic();
        }
    }
}
