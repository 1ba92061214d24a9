/*
 * Runs once the post-export ad flow completes and moves the user from the multi-image editor to
 * the share screen. The output path goes under the application's videoPathKey extra, with
 * isFromMovieMaker set to true.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import app.ads2.AdManager;
import utils.AppHelper;

public final class ShareAfterExportListener implements AdManager.AdCompletionListener {
    public final PS_MultipleImagesActivity.ExportTask task;

    public ShareAfterExportListener(PS_MultipleImagesActivity.ExportTask task) {
        this.task = task;
    }

    @Override
    public final void onComplete() {
        PS_MultipleImagesActivity multipleImagesActivity = this.task.activity;
        String str = multipleImagesActivity.outputPath;
        Intent intent = new Intent(multipleImagesActivity, PS_ShareVideoActivity.class);
        intent.putExtra(MyApplication.instance.videoPathKey, str);
        intent.putExtra("isFromMovieMaker", true);
        multipleImagesActivity.startActivity(intent);
        // The share screen is started first. Then the arrange and gallery screens still referenced
        // statically, and the editor itself, are finished, so they no longer sit behind the share
        // screen.
        Activity arrangeActivity = PS_ArrangeActivity.instance;
        if (arrangeActivity != null) {
            arrangeActivity.finish();
        }
        Activity galleryActivity = PS_GalleryActivity.galleryActivity;
        if (galleryActivity != null) {
            galleryActivity.finish();
        }
        multipleImagesActivity.finish();
        // Clearing AppHelper last drops the shared state once the screens that read it are
        // closing.
        AppHelper.getInstance().clear();
    }
}
