package com.dravotor.videoeditor.photovideomaker.Model;

/**
 * Pairs a category name with its selection state. Both fields are public and mutable.
 */
public class StickerCategoryModel {
    public boolean selected;
    public String name;

    public StickerCategoryModel(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
