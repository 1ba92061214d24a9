/*
 * Holds one downloadable theme's listing entry.
 */
package com.dravotor.videoeditor.photovideomaker.Model;

public class DownloadTheme {

    public String key;
    public String thumbnail;

    public String url;

    public int size;
    public String type;

    public DownloadTheme() {
    }

    public DownloadTheme(String key, String thumbnail, String url, int size, String type) {
        // Spaces are stripped, so "Love Story" becomes "LoveStory"; a null key throws
        // NullPointerException.
        this.key = key.replace(" ", "");
        this.thumbnail = thumbnail;
        this.url = url;
        this.size = size;
        this.type = type;
    }
}
