package com.dravotor.videoeditor.photovideomaker.Model;

/** An unpacked theme: its name, its thumbnail and the folder holding its frames. */
public class Theme {
    public String name;
    public String thumbPath;
    public String path;

    public Theme(String name, String thumbPath, String path) {
        this.name = name;
        this.thumbPath = thumbPath;
        this.path = path;
    }
}
