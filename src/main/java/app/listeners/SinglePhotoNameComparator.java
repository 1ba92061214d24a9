/*
 * Raw Comparator ordering Strings case-insensitively, so "apple" sorts before "Banana"; non-String
 * arguments throw ClassCastException.
 */
package app.listeners;

import java.util.Comparator;

public final class SinglePhotoNameComparator implements Comparator {
    public static final SinglePhotoNameComparator INSTANCE = new SinglePhotoNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        return str.compareToIgnoreCase(str2);
    }
}
