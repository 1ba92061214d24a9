/*
 * Mutable holder for one audio item's path, title and numeric duration.
 */
package com.dravotor.videoeditor.photovideomaker.Model;

public class MusicData {

    public String path;
    public String title;
    public long duration;

}
