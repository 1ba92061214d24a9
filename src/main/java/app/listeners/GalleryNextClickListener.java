/*
 * Handles the gallery's next button. It lets the flow continue only when the number of selected
 * paths is between 2 and 50 inclusive, and shows a toast otherwise. Which runnable runs next
 * depends on the activity's fromActivity flag.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import utils.AppHelper;

public final class GalleryNextClickListener implements View.OnClickListener {

    public final PS_GalleryActivity activity;

    public GalleryNextClickListener(PS_GalleryActivity gallery){
        this.activity = gallery;
    }

    @Override
    public final void onClick(View view) {
        PS_GalleryActivity gallery = activity;
        AppHelper.getInstance().playClick(view);
        // The count is checked on the app-wide selection list: 1 gives the minimum toast, 51 the
        // maximum toast, and 2 through 50 continue.
        if (MyApplication.instance.selectedPaths.size() < 2) {
            Toast.makeText(gallery, gallery.getResources().getString(R.string.please_add_atlease_2_images), Toast.LENGTH_SHORT).show();
        } else if (MyApplication.instance.selectedPaths.size() > 50) {
            Toast.makeText(gallery, gallery.getResources().getString(R.string.max_50_images), Toast.LENGTH_SHORT).show();
        } else {
            // Either runnable is posted with a 50 ms delay on a Handler bound to the calling
            // thread's looper.
            if (gallery.fromActivity) {
                new Handler().postDelayed(new ImageExportRunnable(gallery), 50);
            } else {
                new Handler().postDelayed(new GalleryLoadTask(gallery), 50);
            }
        }
    }
}
