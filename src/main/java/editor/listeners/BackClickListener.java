/*
 * Click listener that routes a tap to the editor activity's back handling, so the button acts like
 * the system back key.
 */
package editor.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

public class BackClickListener implements View.OnClickListener {
   public final EditImageActivity activity;

   public BackClickListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onBackPressed();
   }
}
