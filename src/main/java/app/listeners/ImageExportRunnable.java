/*
 * Copies the selected images into the app's image folder as numbered JPEG files, then returns to
 * the caller. It empties the shared imageDataList, makes sure the folder exists and deletes the
 * files already in it. It then copies each entry of selectedPaths in order and adds an ImageData
 * for each copy. The new files go to the media scanner, and the activity finishes with RESULT_OK.
 */
package app.listeners;

import android.app.Activity;
import android.media.MediaScannerConnection;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;
import com.dravotor.videoeditor.photovideomaker.Model.ImageData;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public final class ImageExportRunnable implements Runnable {
    public final PS_GalleryActivity activity;

    public ImageExportRunnable(PS_GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);

        // Removing from the end keeps the remaining indexes valid while the list shrinks.
        for (int i = MyApplication.instance.imageDataList.size() - 1; i >= 0; --i) {
            MyApplication cache = MyApplication.instance;
            if (i <= cache.imageDataList.size()) {
                cache.imageDataList.remove(i);
            }
        }

        File outputDir = MyApplication.instance.selectedImageDir;
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        ArrayList<String> exportedPaths = new ArrayList<String>();
        // Old files are deleted first, so copies from an earlier, longer selection do not remain.
        File[] existingFiles = outputDir.listFiles();
        for (File child : existingFiles) {
            child.delete();
        }

        for (int i = 0; i < MyApplication.instance.selectedPaths.size(); ++i) {
            File sourceFile = new File(MyApplication.instance.selectedPaths.get(i));
            // %02d pads to at least two digits: index 3 gives img03.jpg, 12 gives img12.jpg and
            // 100 gives img100.jpg.
            File destFile = new File(outputDir, String.format("img%02d.jpg", i));
            // The path and its ImageData are added before the copy, so a failed copy still leaves
            // an entry for that index.
            exportedPaths.add(destFile.getAbsolutePath());

            ImageData imageData = new ImageData();
            imageData.path = destFile.getAbsolutePath();

            MyApplication.instance.imageDataList.add(imageData);

            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream; each chunk of up to 1024 bytes is written with
                // its real length.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String[] paths = exportedPaths.toArray(new String[exportedPaths.size()]);
        MediaScannerConnection.scanFile(activity, paths, null, MediaScanListener.INSTANCE);

        // The activity's own intent is returned as the result data.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
