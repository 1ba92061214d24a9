/*
 * Confirms removal of the image at a fixed position from the shared MyApplication lists. It drops
 * that path from selectedPaths, removes the entry from imagePaths and refreshes the arrange
 * adapter.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import java.util.Objects;

public final class RemoveImageClickListener implements DialogInterface.OnClickListener {
    public final PS_ArrangeActivity activity;
    public final int position;

    public RemoveImageClickListener(PS_ArrangeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PS_ArrangeActivity activity = this.activity;
        int position = this.position;
        Objects.requireNonNull(activity);
        // A position at or past the end of imagePaths, e.g. 5 in a list of 5, is ignored, so
        // nothing is removed.
        if (position < MyApplication.instance.imagePaths.size()) {
            try {
                MyApplication myApplication = MyApplication.instance;
                // The path is read before its index is removed, so the matching entry leaves
                // selectedPaths as well.
                myApplication.selectedPaths.remove(myApplication.imagePaths.get(position));
                MyApplication.instance.imagePaths.remove(position);
                activity.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
