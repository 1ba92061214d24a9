/*
 * Click handler that finishes the sticker store activity, whichever view was tapped.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
   public final PS_StickerStoreActivity activity;

   public FinishActivityClickListener(PS_StickerStoreActivity stickerStore){
      this.activity = stickerStore;
   }

   @Override
   public final void onClick(View view) {
      activity.finish();
   }

}
