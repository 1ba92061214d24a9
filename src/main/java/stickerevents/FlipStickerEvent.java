package stickerevents;

import android.view.MotionEvent;

import sticker.StickerIconEvent;
import sticker.StickerView;

/** Mirrors the selected sticker left to right. */
public class FlipStickerEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker(StickerView.FLIP_HORIZONTALLY);
    }
}
