/*
 * Close handler for an AppOpenAdDialog: it dismisses the dialog first, then reports onAdLoaded, so
 * the caller continues exactly as after a successful load.
 */
package app.ads;

import com.pesonal.adsdk.AppOpenManager;

public class AppOpenLoadListener implements AppOpenAdDialog.CloseListener {

    public final AppOpenAdDialog dialog;
    public final AppOpenManager.AdLoadListener listener;

    public AppOpenLoadListener(AppOpenManager appOpenManager, AppOpenAdDialog appOpenAdDialog, AppOpenManager.AdLoadListener loadListener) {
        dialog = appOpenAdDialog;
        listener = loadListener;
    }

    @Override
    public void close() {
        dialog.dismiss();
        listener.onAdLoaded();
    }
}
