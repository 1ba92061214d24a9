package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

import java.io.File;

/**
 * Runnable that hands the written frame list to the activity by its absolute path, so a relative
 * File still yields a full path.
 */
public class FilePathTask implements Runnable {
    public final PS_MultipleImagesActivity activity;
    public final File file;

    public FilePathTask(PS_MultipleImagesActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        PS_MultipleImagesActivity activity = this.activity;
        String absolutePath = file.getAbsolutePath();
        activity.onFrameListReady(absolutePath);
    }
}
