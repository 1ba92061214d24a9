/*
 * Aborts a slideshow render on click. On a new thread it flags the PS_MultipleImagesActivity as
 * cancelled and stopped, dismisses its progress dialog and cancels FFmpeg. It then deletes the
 * partial output, closes the other editing screens held in static fields, clears AppHelper and
 * returns to PS_MainActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

import utils.AppHelper;

import java.io.File;

public class CancelRenderClickListener implements View.OnClickListener {
    public final PS_MultipleImagesActivity activity;

    public CancelRenderClickListener(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both flags are set first, so they are already in place when the dialog goes away
                // and FFmpeg is cancelled.
                activity.isCancelled = true;
                activity.isStopped = true;
                activity.progressDialog.dismiss();
                FFmpeg.cancel();

                // Remove the unfinished output file
                if (activity.outputPath != null) {
                    File file = new File(activity.outputPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // Each of these screens is reached through a static field that may be null when
                // the screen is not open, so every one is checked before finish is called.
                Activity activity2 = PS_ArrangeActivity.instance;
                if (activity2 != null) {
                    activity2.finish();
                }

                activity2 = PS_GalleryActivity.galleryActivity;
                if (activity2 != null) {
                    activity2.finish();
                }

                activity2 = EditImageActivity.instance;
                if (activity2 != null) {
                    activity2.finish();
                }

                AppHelper.getInstance().clear();

                activity.startActivity(new Intent(activity, PS_MainActivity.class));
                activity.finish();
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity.
                activity.finishAffinity();
            }
        }).start();
    }
}
