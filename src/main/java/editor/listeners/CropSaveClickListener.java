package editor.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import checks.ActivityChecks;
import utils.AppHelper;

public class CropSaveClickListener implements View.OnClickListener {
   public final EditImageActivity activity;

   public CropSaveClickListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      AppHelper.getInstance().playClick(view);
      if (ActivityChecks.isReady(this.activity)) {
         // Opened from the option screen ("no"): SaveImageTask saves and opens the video screen.
         // Opened from arrange: the crop file below replaces the photo's entry.
         if (this.activity.fromOption) {
            EditImageActivity editor = this.activity;
            editor.new SaveImageTask().execute();
            return;
         }

         Bitmap currentBitmap = EditImageActivity.photoEditorView.getCurrentBitmap();
         // The mkdirs result is ignored. If the folder is missing, opening the stream throws, the
         // user is told and the editor stays open.
         File cropDir = new File(MyApplication.instance.tempDir, "crop");
         if (!cropDir.exists()) {
            cropDir.mkdirs();
         }

         StringBuilder nameBuilder = new StringBuilder("cropped_");
         // Names look like "cropped_<millis>.png", unique per millisecond.
         nameBuilder.append(System.currentTimeMillis());
         nameBuilder.append(".png");
         String fileName = nameBuilder.toString();
         String path = Uri.fromFile(new File(cropDir, fileName)).getPath();
         File output = new File(path);
         FileOutputStream stream = null;

         try {
            stream = new FileOutputStream(output);
            currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
         } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity, this.activity.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            return;
         } finally {
            if (stream != null) {
               try {
                  stream.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }

         // Remove then add at the same index replaces the entry in place.
         MyApplication.instance.imagePaths.remove(this.activity.selectedPos);
         MyApplication.instance.imagePaths.add(this.activity.selectedPos, output.getAbsolutePath());
         this.activity.setResult(android.app.Activity.RESULT_OK);
         this.activity.finish();
      }
   }
}
