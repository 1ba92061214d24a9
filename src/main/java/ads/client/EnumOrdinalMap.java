/*
 * Builds, once at class load, a table indexed by position in Kind.allValues() whose entries are
 * the case numbers 1 to 7.
 */
package ads.client;

/* Maps GeneratedProto.Kind values to the case labels of a switch statement. */
public final class EnumOrdinalMap {
    public static final int[] switchMap = new int[GeneratedProto.Kind.allValues().length];

    static {
        // Index 3 maps to 1, 4 to 2, 2 to 3, 5 to 4, 6 to 5, 0 to 6 and 1 to 7, so a lookup of
        // index 0 yields case 6. Writing index 6 needs at least seven Kind values; any higher
        // index keeps 0.
        try {
            switchMap[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
