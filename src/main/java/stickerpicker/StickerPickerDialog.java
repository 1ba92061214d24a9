package stickerpicker;

import android.view.View;

/** The sticker picker; the screens use its pick callback. */
public class StickerPickerDialog {
    public interface StickerPickListener {
        void onStickerPicked(View view, String path);
    }
}
