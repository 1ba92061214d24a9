package app.ads;

import android.app.Dialog;
import android.content.Context;

/**
 * Full-screen custom app-open promo; tells its CloseListener when it is closed.
 */
public class AppOpenAdDialog extends Dialog {
    public CloseListener closeListener;

    public AppOpenAdDialog(Context context) {
        super(context);
    }

    public interface CloseListener {
        void close();
    }
}
