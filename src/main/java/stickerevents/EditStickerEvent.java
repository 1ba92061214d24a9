package stickerevents;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Hands the selected sticker to the view's listener for editing. */
public class EditStickerEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (view.stickerListener != null && view.handlingSticker != null) {
            view.stickerListener.handleStickerEvent(view.handlingSticker);
        }
    }
}
