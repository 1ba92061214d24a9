package app.utils;

import java.util.ArrayList;
import java.util.Objects;

/** A folder (MediaStore bucket) of videos; folders with the same name are the same folder. */
public class VideoFolder {
    public String name;
    public String thumbPath;
    public String count = "0";
    public ArrayList<VideoItem> videos = new ArrayList<>();

    public VideoFolder(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoFolder && Objects.equals(name, ((VideoFolder) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
