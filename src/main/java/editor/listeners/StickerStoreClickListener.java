/*
 * Opens the sticker store screen for a result with request code 444. The editor's onActivityResult
 * has to check that same code to handle what the store returns.
 */
package editor.listeners;

import android.content.Intent;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

public class StickerStoreClickListener implements View.OnClickListener {
   public final EditImageActivity activity;

   public StickerStoreClickListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity
         .startActivityForResult(
            new Intent(this.activity, PS_StickerStoreActivity.class), 444
         );
   }
}
