/*
 * Cancels a running FFmpeg job when its view is clicked, then tears down the single-photo editing
 * flow and returns to the main screen. The cancel call runs on a new background thread. Everything
 * that touches views, files and activities is then posted back to the activity's UI thread. The
 * teardown pauses playback and closes the progress dialog. It deletes the file named by
 * selectedEffect and finishes any arrange, gallery and photo-edit screens still held in their
 * static references. Finally it clears the shared AppHelper state and starts the main activity
 * before finishing this one.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

import java.io.File;

import utils.AppHelper;

public class CancelExportListener implements View.OnClickListener {
    public final PS_SinglePhotoVideoActivity activity;

    public CancelExportListener(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh thread per click keeps FFmpeg.cancel off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FFmpeg.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.playbackController.pause();
                        activity.progressDialog.dismiss();
                        // selectedEffect is null when no effect file was chosen, and the exists
                        // check skips a path that is already gone.
                        if (activity.selectedEffect != null) {
                            File fdelete = new File(activity.selectedEffect);
                            if (fdelete.exists()) {
                                fdelete.delete();
                            }
                        }
                        Activity arrangeActivity = PS_ArrangeActivity.instance;
                        if (arrangeActivity != null) {
                            arrangeActivity.finish();
                        }
                        Activity galleryActivity = PS_GalleryActivity.galleryActivity;
                        if (galleryActivity != null) {
                            galleryActivity.finish();
                        }
                        Activity editImageActivity = EditImageActivity.instance;
                        if (editImageActivity != null) {
                            editImageActivity.finish();
                        }
                        AppHelper.getInstance().clear();
                        Intent intent = new Intent(activity, PS_MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
            }
        }).start();
    }
}
