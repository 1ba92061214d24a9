/*
 * Finishes a multi-image export: hides the progress dialog, records the saved video in AppHelper,
 * asks AdManager for an ad gated by showIntervalB with ShareAfterExportListener as the follow-up,
 * and adds the output file to the device's video media store.
 */
package app.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

import java.io.File;
import java.util.Objects;

import app.ads2.AdManager;
import utils.AppHelper;

public final class ExportCompleteRunnable implements Runnable {
    public final PS_MultipleImagesActivity.ExportTask holder;

    public ExportCompleteRunnable(PS_MultipleImagesActivity.ExportTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        PS_MultipleImagesActivity.ExportTask task = this.holder;
        task.activity.progressDialog.dismiss();
        AppHelper.getInstance().onVideoSaved(task.activity, task.activity.outputPath);
        AdManager.getInstance(task.activity).showAd(new ShareAfterExportListener(task), AdManager.showIntervalB);
        Activity context = task.activity;
        File file = new File(task.activity.outputPath);
        // requireNonNull makes a null activity fail here, before the content resolver is used.
        Objects.requireNonNull(context);
        // Register the exported video with the media store
        ContentValues contentValues = new ContentValues(3);
        contentValues.put(MediaStore.MediaColumns.TITLE, file.getName());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // The "_data" column carries the absolute file path, so the media store entry points at
        // the file written to outputPath.
        contentValues.put("_data", file.getAbsolutePath());
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }
}
