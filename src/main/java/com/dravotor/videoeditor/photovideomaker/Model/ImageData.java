/*
 * Mutable holder for one image, identified only by its path string.
 */
package com.dravotor.videoeditor.photovideomaker.Model;

public class ImageData {
    public String path;
}
