/*
 * Status loop posted on the splash handler when the config body fails to parse. Each second it
 * either enables retry and shows the retry text when online, or shows the dialog, disables retry
 * and asks for a connection when offline. run reposts itself after 1000 ms every time, whatever
 * the branch.
 */
package app.ads;

import com.dravotor.videoeditor.photovideomaker.R;

public class SplashDialogTask implements Runnable {
    public final SplashConfigResponseListener params;

    public SplashDialogTask(SplashConfigResponseListener responseListener) {
        this.params = responseListener;
    }

    @Override
    public void run() {
        if (this.params.splashActivity.isNetworkConnected()) {
            this.params.splashActivity.retryEnabled = true;
            this.params.statusText.setText(this.params.activity.getString(R.string.retry));
        } else {
            this.params.dialog.show();
            this.params.splashActivity.retryEnabled = false;
            this.params.statusText.setText(this.params.activity.getString(R.string.connect_internet));
        }
        this.params.splashActivity.handler.postDelayed(this, 1000);
    }
}
