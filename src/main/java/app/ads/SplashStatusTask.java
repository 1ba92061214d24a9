/*
 * Polls connectivity each second for the splash status after a config error, switching
 * retryEnabled and the title text between the retry and connect-internet strings.
 */
package app.ads;

import com.dravotor.videoeditor.photovideomaker.R;

/**
 * One-second status loop reading from SplashConfigErrorListener; it always reposts itself and
 * shows the offline dialog without checking splashActive.
 */
public class SplashStatusTask implements Runnable {
    public final SplashConfigErrorListener params;

    public SplashStatusTask(SplashConfigErrorListener errorListener) {
        this.params = errorListener;
    }

    @Override
    public void run() {
        if (this.params.splashActivity.isNetworkConnected()) {
            // Online: retry becomes possible, so SplashClickListener passes clicks on.
            this.params.splashActivity.retryEnabled = true;
            this.params.titleView.setText(this.params.activity.getString(R.string.retry));
        } else {
            // The dialog is shown again on every offline tick; showing an already visible dialog
            // keeps it up.
            this.params.dialog.show();
            this.params.splashActivity.retryEnabled = false;
            this.params.titleView.setText(this.params.activity.getString(R.string.connect_internet));
        }
        this.params.splashActivity.handler.postDelayed(this, 1000);
    }
}
