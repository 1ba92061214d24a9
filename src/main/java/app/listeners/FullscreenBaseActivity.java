/*
 * A base activity that hides the system navigation bar in sticky immersive mode when
 * AdManager.bottomNavigationGone is 1. Subclasses get this by extending it.
 */
package app.listeners;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.ads.AdManager;

public class FullscreenBaseActivity extends base.BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // It is reapplied on every resume, from API 23.
        if (AdManager.bottomNavigationGone == 1 && Build.VERSION.SDK_INT >= 23) {
            // With IMMERSIVE_STICKY, a swipe shows the bar for a moment, and then it hides again
            // without further calls.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
