/*
 * Callback that writes a delivered bitmap into slot 0 of a caller-supplied array, where the
 * sticker task can read it after the call.
 */
package editor.listeners;

import android.graphics.Bitmap;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

import filter.BitmapCallback;

public class StickerBitmapResultHolder implements BitmapCallback {
   public final Bitmap[] result;

   /**
    * The task argument is not kept; only the array is.
    */
   public StickerBitmapResultHolder(EditImageActivity.ApplyStickersTask task, Bitmap[] result) {
      this.result = result;
   }

   @Override
   public void setResult(Bitmap bitmap) {
      this.result[0] = bitmap;
   }
}
