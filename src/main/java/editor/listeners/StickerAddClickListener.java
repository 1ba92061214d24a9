/*
 * Opens the sticker selector dialog for a new sticker and connects its pick callbacks back to the
 * editor activity.
 */
package editor.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

import dialogs.StickerSelectorDialog;

public class StickerAddClickListener implements View.OnClickListener {
   public final EditImageActivity activity;

   public StickerAddClickListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Clears the current sticker selection first, so no existing sticker stays selected while a
      // new one is chosen.
      EditImageActivity.photoEditorView.setHandlingSticker(null);
      EditImageActivity editor = this.activity;
      StickerSelectorDialog dialog = StickerSelectorDialog.show(editor);
      editor.stickerSelectorDialog = dialog;
      dialog.listener = new StickerCallbackAdapter(editor);
      // The activity keeps the same listener object that the dialog calls.
      editor.stickerSelectListener = editor.stickerSelectorDialog.listener;
   }
}
