/*
 * Icon handler that acts only on release: it passes the view's handlingSticker field to remove and
 * does not use the touch event.
 */
package stickerevents;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Removes the selected sticker. */
public class DeleteStickerEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.remove(view.handlingSticker);
    }
}
