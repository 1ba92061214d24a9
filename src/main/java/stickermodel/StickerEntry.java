package stickermodel;

import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

/** A sticker view registered in the shared sticker list, with its index. */
public class StickerEntry {
    public final ClgSingleFingerView view;
    public final int id;

    public StickerEntry(ClgSingleFingerView view, int id) {
        this.view = view;
        this.id = id;
    }
}
