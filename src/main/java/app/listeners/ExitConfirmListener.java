/*
 * Handles a confirmed exit from the multiple-images screen. It clears that screen's image cache
 * and finishes the arrange, gallery and photo-edit screens through their static instance fields.
 * It then sets the exitConfirmed flag and clears the shared AppHelper state. The dialog's own
 * activity is not finished here; only the flag is set on it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

import utils.AppHelper;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final PS_MultipleImagesActivity activity;

    public ExitConfirmListener(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PS_MultipleImagesActivity activity = this.activity;
        activity.imageCache.clear();

        // Each static instance may be null, so each finish is guarded separately.
        if (PS_ArrangeActivity.instance != null) {
            PS_ArrangeActivity.instance.finish();
        }
        if (PS_GalleryActivity.galleryActivity != null) {
            PS_GalleryActivity.galleryActivity.finish();
        }
        if (EditImageActivity.instance != null) {
            EditImageActivity.instance.finish();
        }

        activity.exitConfirmed = true;
        AppHelper.getInstance().clear();
    }
}
