/*
 * A one-second connectivity poll that drives retryEnabled and the status text on the splash
 * screen. Online, it enables retry and shows the retry string. Offline, it shows the dialog and
 * the connect message only while the splash is active. Unlike SplashDialogTask, an offline tick
 * with splashActive false changes nothing.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.dravotor.videoeditor.photovideomaker.R;

public class SplashRetryTask implements Runnable {
    public final ADS_SplashActivity splashActivity;
    public final TextView statusText;
    public final Activity activity;
    public final Dialog dialog;

    public SplashRetryTask(ADS_SplashActivity adS_SplashActivity, TextView textView, Activity activity, Dialog dialog) {
        this.splashActivity = adS_SplashActivity;
        this.statusText = textView;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (this.splashActivity.isNetworkConnected()) {
            this.splashActivity.retryEnabled = true;
            this.statusText.setText(this.activity.getString(R.string.retry));
        } else if (ADS_SplashActivity.splashActive) {
            this.dialog.show();
            this.splashActivity.retryEnabled = false;
            this.statusText.setText(this.activity.getString(R.string.connect_internet));
        }
        // Reposted on every run whatever the branch; run itself never ends the cycle.
        this.splashActivity.handler.postDelayed(this, 1000L);
    }
}
