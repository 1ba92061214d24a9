package sticker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import dialogs.StickerSelectorDialog;
import stickerpicker.StickerItem;

/** A text sticker: the dialog's text drawn as an image; item keeps the text for editing. */
public class ItemSticker extends DrawableSticker {

    public final StickerItem item;

    public ItemSticker(Context context, StickerItem item) {
        super(new BitmapDrawable(context.getResources(), StickerSelectorDialog.render(item)));
        this.item = item;
    }
}
