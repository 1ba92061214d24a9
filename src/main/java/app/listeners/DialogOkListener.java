/*
 * Confirm button of a leave dialog on the single-photo video screen: it goes back, finishes the
 * edit-image and gallery screens held in static fields, pauses playback and clears AppHelper's
 * shared state.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import utils.AppHelper;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final PS_SinglePhotoVideoActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PS_SinglePhotoVideoActivity activity = this.activity;
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Each static reference may be null, so it is checked before finish() is called.
        Activity editImageActivity = EditImageActivity.instance;
        if (editImageActivity != null) {
            editImageActivity.finish();
        }
        Activity galleryActivity = PS_GalleryActivity.galleryActivity;
        if (galleryActivity != null) {
            galleryActivity.finish();
        }
        activity.playbackController.pause();
        AppHelper.getInstance().clear();
    }

    public DialogOkListener(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }
}
