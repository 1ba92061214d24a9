package checks;

import android.app.Activity;

public class ActivityChecks {

    /** True while the activity can still take UI work. */
    public static boolean isReady(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
