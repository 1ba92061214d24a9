package helpers;

import com.dravotor.videoeditor.photovideomaker.Model.FolderData;

import java.util.Comparator;

/**
 * Orders albums by their display name (kept in bucketId by GalleryLoader), ignoring case.
 */
public final class FolderComparator implements Comparator<FolderData> {
    public static final FolderComparator INSTANCE = new FolderComparator();

    @Override
    public int compare(FolderData a, FolderData b) {
        return a.bucketId.compareToIgnoreCase(b.bucketId);
    }
}
