package com.dravotor.videoeditor.photovideomaker.Activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.dravotor.videoeditor.photovideomaker.R;

import app.ads2.AdManager;
import app.listeners.FullscreenBaseActivity;

/**
 * Confirms leaving the app: Yes closes every screen of the app, No (or Back) returns home.
 */
public class PS_ExitActivity extends FullscreenBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        AdManager.getInstance(this).loadNativeAd((LinearLayout) findViewById(R.id.ad_native));
        findViewById(R.id.txtYes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.txtNo).setOnClickListener(v -> finish());
    }
}
