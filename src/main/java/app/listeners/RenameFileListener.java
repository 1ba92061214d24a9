/*
 * Renames a saved video to the text typed in a dialog. Empty or space-led input shows a toast and
 * keeps the dialog open, and a name equal to the current videoTitle just closes it. Otherwise the
 * file gets the new name plus its old extension inside the app's output folder. On success the
 * share activity's file, path and label are updated. When the screen was reached from the
 * creations list, the matching shared list entry is updated too.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MyCreationActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_ShareVideoActivity;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;

import utils.AppHelper;
import effects.EffectUtils;

public class RenameFileListener implements View.OnClickListener {
    public final EditText input;
    public final Dialog dialog;
    public final PS_ShareVideoActivity activity;
    public final File file;

    public RenameFileListener(PS_ShareVideoActivity activity, EditText input, Dialog dialog, File file) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        String name;
        Context context;

        // Empty input fails the length test and reaches the last branch with please_add_name,
        // while input such as " clip" reaches the please_add_valid_name branch.
        if (input.getText().toString().length() > 0 && !input.getText().toString().startsWith(" ")) {
            if (input.getText().toString().equals(activity.videoTitle)) {
                dialog.dismiss();
                return;
            } else {
                // The extension keeps its dot: "video.mp4" gives ".mp4", so typing "trip" yields
                // "trip.mp4".
                String extension = file.getName().substring(file.getName().lastIndexOf("."));
                File dest = new File(AppHelper.getInstance().getOutputFolder(), input.getText().toString() + extension);
                // A name already taken in the folder is refused, so no other video is replaced.
                // renameTo reports failure by returning false instead of throwing. Both cases fall
                // through to the generic error toast.
                boolean ok = !dest.exists() && file.renameTo(dest);
                if (ok) {
                    activity.videoFile = dest;
                    activity.videoPath = activity.videoFile.getAbsolutePath();
                    activity.videoNameText.setText(EffectUtils.newBuilder("").append(activity.videoFile.getName()).toString());
                    dialog.dismiss();
                    // Keep the creations list in sync with the renamed file
                    if (activity.fromBackPressed && PS_MyCreationActivity.videoList != null) {
                        PS_MyCreationActivity.VideoItem item = PS_MyCreationActivity.videoList.get(activity.position);
                        item.path = activity.videoPath;
                        item.name = input.getText().toString() + extension;
                        PS_MyCreationActivity.videoList.set(activity.position, item);
                    }
                    return;
                } else {
                    context = activity.getApplicationContext();
                    name = activity.getResources().getString(R.string.something_went_wrong);
                }
            }
        } else if (input.getText().toString().startsWith(" ")) {
            context = activity.getApplicationContext();
            name = activity.getResources().getString(R.string.please_add_valid_name);
        } else {
            context = activity.getApplicationContext();
            name = activity.getResources().getString(R.string.please_add_name);
        }
        // Every failure path sets context and name before reaching this single toast.
        Toast.makeText(context, name, Toast.LENGTH_LONG).show();
    }
}
