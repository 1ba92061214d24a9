/*
 * Applies the seek bar position as opacity on the editor view's current sticker.
 */
package editor.listeners;

import android.widget.SeekBar;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

import sticker.Sticker;

public class StickerOpacityListener implements SeekBar.OnSeekBarChangeListener {
   public final EditImageActivity activity;

   public StickerOpacityListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      Sticker currentSticker = EditImageActivity.photoEditorView.getCurrentSticker();
      // With no current sticker, the move is ignored.
      if (currentSticker != null) {
         // Raw progress is passed unscaled, so the bar's range has to match what setOpacity
         // expects.
         currentSticker.setOpacity(progress);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
