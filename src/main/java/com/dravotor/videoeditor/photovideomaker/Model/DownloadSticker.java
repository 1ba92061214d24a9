package com.dravotor.videoeditor.photovideomaker.Model;

public class DownloadSticker {

    public String name;
    public String thumbnail;
    public String url;
    public String fileName;
    public int size;
    public String type;

    public DownloadSticker() {
    }

    public DownloadSticker(String name, String thumbnail, String url, int size, String type) {
        // The name keeps its spaces: it is the pack folder the editor screens list.
        this.name = name;
        this.thumbnail = thumbnail;
        this.url = url;
        this.fileName = name;
        this.size = size;
        this.type = type;
    }
}
