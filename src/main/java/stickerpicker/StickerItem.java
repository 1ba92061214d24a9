package stickerpicker;

/** The text sticker the text dialog produces: its text and style. */
public class StickerItem {
    public String text = "";
    public int textColor = 0xFFFFFFFF;
    public float textSize = 64f;
    public int bgColor = 0;
}
