/*
 * Editor tool kinds; the tool bar offers only ADJUST to TEXT.
 */
package tools;

public enum ToolType {
    NONE, EDIT_PHOTO, ADJUST, FILTER, OVERLAY, STICKER, TEXT
}
