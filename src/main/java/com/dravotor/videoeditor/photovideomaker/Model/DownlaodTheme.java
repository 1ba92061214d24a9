package com.dravotor.videoeditor.photovideomaker.Model;

public class DownlaodTheme {

    public String key;
    public String title;

    public String url;

    public int position;
    public String description;

    public DownlaodTheme() {
    }

    public DownlaodTheme(String key, String title, String url, int position, String description) {
        // Strips every space from key. A null key throws NullPointerException here.
        this.key = key.replace(" ", "");
        this.title = title;
        this.url = url;
        this.position = position;
        this.description = description;
    }
}
