/*
 * Carries a single public selected flag, false until a caller sets it.
 */
package com.dravotor.videoeditor.photovideomaker.Model;

public class ThemeSelectModel {
    public boolean selected;

    public ThemeSelectModel(String name) {
    }
}
