/*
 * A raw Comparator that orders Strings alphabetically, ignoring case, through one shared INSTANCE.
 * Any argument that is not a String fails the cast.
 */
package app.listeners;

import java.util.Comparator;

public final class CaseInsensitiveStringComparator implements Comparator {
    public static final CaseInsensitiveStringComparator INSTANCE = new CaseInsensitiveStringComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        String item1 = (String)o1;
        String item2 = (String)o2;
        return item1.compareToIgnoreCase(item2);
    }
}
