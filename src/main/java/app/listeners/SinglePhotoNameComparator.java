package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;

import java.util.Comparator;

/**
 * Sorts names ignoring case, so "b.png" sorts after "A.png". Elements that are not Strings throw
 * ClassCastException.
 */
public final class SinglePhotoNameComparator implements Comparator {
    public static final SinglePhotoNameComparator INSTANCE = new SinglePhotoNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        String str3 = PS_SinglePhotoVideoActivity.TAG;
        return str.compareToIgnoreCase(str2);
    }
}
