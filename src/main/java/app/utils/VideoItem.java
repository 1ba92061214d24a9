package app.utils;

/** A video file and its duration in ms. */
public class VideoItem {
    public String path;
    public long duration;

    public VideoItem(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }
}
