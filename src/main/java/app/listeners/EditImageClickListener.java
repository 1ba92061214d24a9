/*
 * Opens the photo editor for one image of the arrange list. It reads the path at the captured
 * position from the app-wide image list. It derives a rotation angle from that file's EXIF
 * orientation and starts the editor for a result with request code 100. The path, the angle and
 * the position go along as extras.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import java.io.File;

import utils.AppHelper;

public class EditImageClickListener implements View.OnClickListener {

    public final PS_ArrangeActivity.SelectedImageAdapter owner;

    public final int position;

    public EditImageClickListener(PS_ArrangeActivity.SelectedImageAdapter owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int i = position;
        AppHelper.getInstance().playClick(view);
        String selectedImage = MyApplication.instance.imagePaths.get(i);
        Uri uri = Uri.fromFile(new File(selectedImage));
        // Stays 0 when the orientation is normal, unknown or unreadable.
        int rotateImage = 0;
        try {
            Context context = owner.activity;
            context.getContentResolver().notifyChange(uri, null);
            ExifInterface attr = new ExifInterface(new File(selectedImage).getAbsolutePath());
            // A missing orientation tag reads as 1 and leaves the angle at 0. Tag 3 gives 180, tag
            // 6 gives 90 and tag 8 gives 270 degrees.
            switch (attr.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                case 3:
                    rotateImage = 180;
                    break;
                case 6:
                    rotateImage = 90;
                    break;
                case 8:
                    rotateImage = 270;
                    break;
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Intent intent = new Intent(owner.activity, EditImageActivity.class);
        intent.putExtra("SELECTED_PHOTOS", selectedImage);
        intent.putExtra("rotateImage", rotateImage);
        intent.putExtra("selectedPos", i);
        owner.activity.startActivityForResult(intent, 100);
    }
}
