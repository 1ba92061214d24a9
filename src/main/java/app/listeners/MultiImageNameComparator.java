/*
 * Raw Comparator that orders Strings alphabetically ignoring case; a non-String argument throws
 * ClassCastException and a null throws NullPointerException.
 */
package app.listeners;

import java.util.Comparator;

public final class MultiImageNameComparator implements Comparator {
    public static final MultiImageNameComparator INSTANCE = new MultiImageNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        return str.compareToIgnoreCase(str2);
    }
}
