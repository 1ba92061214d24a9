// Stand-in for Play services' Wrappers.packageManager(Context): a wrapper holding the context in a.
package p5;

import android.content.Context;

public class b_2 {
    public final Context a;

    public b_2(Context context) {
        this.a = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }
}
