package stickerevents;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Zooms and turns the selected sticker while the handle is dragged. */
public class ZoomStickerEvent implements StickerIconEvent {

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }
}
