/*
 * Keeps the Application and receives the ads SDK's callback when initialization completes.
 */
package startup;

import android.app.Application;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitListener implements OnInitializationCompleteListener {
    public final Application application;

    public AdsInitListener(Application application) {
        this.application = application;
    }

    /**
     * The body is empty, so completion starts no further work and the status is not read.
     */
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
