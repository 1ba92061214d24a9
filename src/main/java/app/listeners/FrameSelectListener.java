/*
 * Applies the frame chosen at index i of frameAssets. It decodes that asset into a Bitmap, marks
 * the index as selected in the frame adapter, and then sets the frame, or clears it when the index
 * is 0.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class FrameSelectListener implements FramePickListener {
    public final PS_MultipleImagesActivity activity;

    public FrameSelectListener(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(int i) {
        PS_MultipleImagesActivity activity = this.activity;
        Objects.requireNonNull(activity);
        try {
            // An index outside frameAssets throws here and is caught below, so nothing changes.
            String path = activity.frameAssets[i];
            Bitmap bitmap = null;
            // A failed asset read is only logged; bitmap stays null and the selection still
            // updates.
            try {
                InputStream stream = activity.getResources().getAssets().open(path);
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            activity.frameAdapter.setSelected(i);
            // The first entry means no frame
            if (i == 0) {
                activity.setFrame(null);
            } else {
                activity.setFrame(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
