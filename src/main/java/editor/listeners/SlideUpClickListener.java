/*
 * Hides the add-sticker button, makes the sticker list container visible, then hands that
 * container to the activity's slideUp so it appears in place of the button.
 */
package editor.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

public class SlideUpClickListener implements View.OnClickListener {
   public final EditImageActivity activity;

   public SlideUpClickListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.addStickerButton.setVisibility(View.GONE);
      this.activity.stickerListWrap.setVisibility(View.VISIBLE);
      EditImageActivity editor = this.activity;
      editor.slideUp(editor.stickerListWrap);
   }
}
