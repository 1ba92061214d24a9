/*
 * Reacts to a sticker event on an ItemSticker by hiding it and opening the selector dialog in edit
 * mode with that sticker's item. If a new item is chosen, the dialog's listener replaces the
 * hidden sticker with one built from that item. If nothing is chosen, the listener makes the
 * hidden sticker visible again. Both callbacks act on the view's last handling sticker, which is
 * taken to be the one hidden here.
 */
package editor.listeners;

import android.graphics.Bitmap;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.photoeditor.PhotoEditorView;

import sticker.ItemSticker;
import sticker.Sticker;
import sticker.StickerView;
import stickerpicker.StickerItem;
import dialogs.StickerSelectorDialog;

public class StickerEventListener implements StickerView.StickerListener {
	public final EditImageActivity activity;

	public StickerEventListener(EditImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleStickerEvent(Sticker target) {
		// Other sticker kinds are ignored.
		if (target instanceof ItemSticker) {
			// Hidden rather than removed, so the empty-result path can restore it.
			target.visible = false;
			EditImageActivity.photoEditorView.setHandlingSticker(null);

			EditImageActivity editor = activity;
			StickerItem sticker = ((ItemSticker) target).item;
			// A static flag, shared by every selector dialog.
			StickerSelectorDialog.editMode = true;

			StickerSelectorDialog dialog = new StickerSelectorDialog();
			dialog.editingItem = sticker;
			dialog.show(editor.getSupportFragmentManager(), StickerSelectorDialog.TAG);
			editor.stickerSelectorDialog = dialog;

			editor.stickerSelectListener = new StickerSelectorDialog.StickerSelectListener() {
				@Override
				public void onStickersEmpty() {
					PhotoEditorView editorView = EditImageActivity.photoEditorView;
					Sticker handling = editorView.getLastHandlingSticker();
					if (handling != null && !handling.visible) {
						handling.visible = true;
						editorView.invalidate();
					}
				}

				@Override
				public void onStickerReady(StickerItem sticker, Bitmap bitmap) {
					PhotoEditorView editorView = EditImageActivity.photoEditorView;
					editorView.getStickers().remove(EditImageActivity.photoEditorView.getLastHandlingSticker());
					EditImageActivity.photoEditorView.addSticker(new ItemSticker(activity, sticker));
				}
			};
			// The dialog calls this listener, and the activity holds the same object.
			editor.stickerSelectorDialog.listener = editor.stickerSelectListener;
		}
	}
}
