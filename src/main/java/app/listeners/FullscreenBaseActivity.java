package app.listeners;

import android.os.Build;
import android.os.Bundle;

import app.ads.AdManager;

public class FullscreenBaseActivity extends base.BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 4098 is SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) plus SYSTEM_UI_FLAG_IMMERSIVE_STICKY (4096).
        // It is reapplied on every resume, from API 23.
        if (AdManager.bottomNavigationGone == 1 && Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(4098);
        }
    }
}
