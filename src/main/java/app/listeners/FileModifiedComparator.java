/*
 * Sorts File objects newest first by last-modified time, because time2 is compared against time1.
 */
package app.listeners;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MyCreationActivity;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        long time1 = file1.lastModified();
        long time2 = file2.lastModified();
        // For file1 at 100 and file2 at 200, this returns 1, so file2 comes first.
        return Long.compare(time2, time1);
    }

    public FileModifiedComparator(PS_MyCreationActivity activity) {}
}
