package stickermodel;

/** Tag set on a sticker view: its index in the shared sticker list and its text. */
public class StickerTag {
    public final int id;
    public final String text;

    public StickerTag(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
