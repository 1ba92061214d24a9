package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Error side of the splash config request. Without "need_internet" the app goes on to its next
 * screen; with it the retry dialog and its one-second status loop take over.
 */
public class SplashConfigErrorListener implements Response.ErrorListener {
    public final ADS_SplashActivity splashActivity;
    public final Dialog dialog;
    public final TextView titleView;
    public final Activity activity;
    public final AdCallback callback;

    public SplashConfigErrorListener(ADS_SplashActivity splashActivity, Dialog dialog, TextView titleView, Activity activity, AdCallback callback) {
        this.splashActivity = splashActivity;
        this.dialog = dialog;
        this.titleView = titleView;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!ADS_SplashActivity.splashActive) {
            callback.onComplete();
            return;
        }
        dialog.show();
        splashActivity.handler.post(new SplashStatusTask(this));
    }
}
