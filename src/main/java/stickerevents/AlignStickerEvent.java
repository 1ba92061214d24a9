/*
 * Icon handler that acts only on release: it ignores the touch event and calls the view's
 * alignHorizontally.
 */
package stickerevents;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Centres the selected sticker horizontally. */
public class AlignStickerEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.alignHorizontally();
    }
}
