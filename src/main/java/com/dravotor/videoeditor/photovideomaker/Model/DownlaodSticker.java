package com.dravotor.videoeditor.photovideomaker.Model;

public class DownlaodSticker {

    public String name;
    public String thumbnail;
    public String url;
    public String fileName;
    public int id;
    public String type;

    public DownlaodSticker() {
    }

    public DownlaodSticker(String name, String thumbnail, String url, int id, String type) {
        // The name keeps its spaces: it is the pack folder the editor screens list.
        this.name = name;
        this.thumbnail = thumbnail;
        this.url = url;
        this.fileName = name;
        this.id = id;
        this.type = type;
    }
}
