package sticker;

import android.view.MotionEvent;

/** What a handle on the selected sticker does; each event overrides the touch phases it uses. */
public interface StickerIconEvent {
    default void onActionDown(StickerView view, MotionEvent event) {
    }

    default void onActionMove(StickerView view, MotionEvent event) {
    }

    default void onActionUp(StickerView view, MotionEvent event) {
    }
}
