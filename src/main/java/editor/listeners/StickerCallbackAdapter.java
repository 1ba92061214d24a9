/*
 * Receives results from the sticker selector dialog. A chosen item is added to the shared editor
 * view as a new sticker. An empty result leaves the editor through back navigation, but only when
 * the view holds no stickers.
 */
package editor.listeners;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.photoeditor.PhotoEditorView;

import sticker.ItemSticker;
import stickerpicker.StickerItem;
import dialogs.StickerSelectorDialog;

public class StickerCallbackAdapter implements StickerSelectorDialog.StickerSelectListener {
   public final EditImageActivity activity;

   public StickerCallbackAdapter(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStickerReady(StickerItem item, Bitmap bitmap) {
      PhotoEditorView editorView = EditImageActivity.photoEditorView;
      Activity context = this.activity;
      // The bitmap argument is unused; the sticker is built from the item with the application
      // context.
      editorView.addSticker(new ItemSticker(context.getApplicationContext(), item));
   }

   @Override
   public void onStickersEmpty() {
      if (EditImageActivity.photoEditorView.getStickers().isEmpty()) {
         this.activity.onBackPressed();
      }

   }
}
