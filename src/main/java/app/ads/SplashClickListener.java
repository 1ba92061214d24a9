/*
 * Click handler for the splash retry control. While retryEnabled is set, it fires onAdClicked only
 * if the splash is active or the network is up, and otherwise does nothing. When retry is off, it
 * opens the system Settings screen with request code 0.
 */
package app.ads;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.pesonal.adsdk.ADS_SplashActivity;

public class SplashClickListener implements View.OnClickListener {
    public final ADS_SplashActivity splashActivity;
    public final AdCallback callback;

    public SplashClickListener(ADS_SplashActivity adS_SplashActivity, AdCallback adCallback) {
        this.splashActivity = adS_SplashActivity;
        this.callback = adCallback;
    }

    @Override
    public void onClick(View view) {
        if (this.splashActivity.retryEnabled) {
            if (ADS_SplashActivity.splashActive || this.splashActivity.isNetworkConnected()) {
                this.callback.onAdClicked();
                return;
            }
            return;
        }
        this.splashActivity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }
}
