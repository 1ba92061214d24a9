/*
 * Opens the video editor for the video tapped in the gallery list. It sends the video's file URI
 * as a string together with its duration, then finishes the gallery.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoGalleryActivity;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;

public class OpenVideoEditorListener implements View.OnClickListener {

    public final PS_VideoGalleryActivity.VideoListAdapter owner;
    public final int position;

    public OpenVideoEditorListener(PS_VideoGalleryActivity.VideoListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only items whose duration is positive open the editor. Others get a short toast.
        if (owner.activity.videos.get(position).duration > 0) {
            intent = new Intent(owner.activity, PS_VideoEditActivity.class);
            intent.putExtra("path", String.valueOf(Uri.fromFile(new File(owner.activity.videos.get(position).path))));
            intent.putExtra("duration", owner.activity.videos.get(position).duration);
            owner.activity.startActivity(intent);
            // Finishing the gallery keeps it from staying on the back stack beneath the editor.
            owner.activity.finish();
            return;
        }
        // Reached when the duration is zero or negative.
        Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.please_select_another_video), Toast.LENGTH_SHORT).show();
    }
}
