package com.dravotor.videoeditor.photovideomaker.Model;

/**
 * Pairs a category thumbnail path with its selection state. Both fields are public and mutable.
 */
public class StickerCategoryModel {
    public boolean selected;
    public String path;

    public StickerCategoryModel(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }
}
