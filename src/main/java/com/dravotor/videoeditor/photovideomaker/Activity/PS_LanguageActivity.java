/*
 * Lets the user pick Arabic or English, keeping the choice in selectedLanguage and toggling the
 * two check icons to match. Continue stores the chosen code under the "Language" preference,
 * applies it with AppUtils.setLocale and opens PS_MainActivity. Skip, visible only when the
 * launching intent carries isFromSplash true, always stores the Arabic code whatever is selected.
 * onCreate preselects from the stored preference.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import app.ads.AppUtils;
import app.ads2.AdManager;
import utils.AppHelper;
import app.listeners.FullscreenBaseActivity;

public class PS_LanguageActivity extends FullscreenBaseActivity implements View.OnClickListener {
    /**
     * Defaults to Arabic, but onCreate overwrites it from the stored preference before any click
     * can happen.
     */
    public String selectedLanguage = MyApplication.instance.arabicLangCode;
    public ImageView englishCheck;
    public ImageView arabicCheck;
    public TextView skipText;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutArabic:
                selectedLanguage = MyApplication.instance.arabicLangCode;
                englishCheck.setVisibility(View.INVISIBLE);
                arabicCheck.setVisibility(View.VISIBLE);
                return;
            case R.id.layoutEnglish:
                selectedLanguage = MyApplication.instance.englishLangCode;
                englishCheck.setVisibility(View.VISIBLE);
                arabicCheck.setVisibility(View.INVISIBLE);
                return;
            case R.id.txtContinue:
                AppHelper.getInstance().playClick(view);
                // The code is written and then read back, so the locale applied is whatever the
                // preference now holds. This activity is not finished after starting the main
                // screen.
                AppUtils.putPrefString(this, "Language", selectedLanguage);
                AppUtils.setLocale(this, AppUtils.getPrefString(this, "Language"));
                startActivity(new Intent(this, PS_MainActivity.class));
                return;
            case R.id.txtSkip:
                // Ignores selectedLanguage, so a choice made before tapping Skip is discarded.
                AppUtils.putPrefString(this, "Language", MyApplication.instance.arabicLangCode);
                AppUtils.setLocale(this, AppUtils.getPrefString(this, "Language"));
                startActivity(new Intent(this, PS_MainActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_language);
        AdManager.getInstance(this).loadNativeBannerAd((LinearLayout) findViewById(R.id.ad_native_banner));
        this.englishCheck = (ImageView) findViewById(R.id.imgEnglishSelected);
        this.arabicCheck = (ImageView) findViewById(R.id.imgArabicSelected);
        this.skipText = (TextView) findViewById(R.id.txtSkip);
        // INVISIBLE rather than GONE keeps the Skip text's space in the layout when it is hidden.
        if (getIntent().getBooleanExtra("isFromSplash", false)) {
            this.skipText.setVisibility(View.VISIBLE);
        } else {
            this.skipText.setVisibility(View.INVISIBLE);
        }
        // Only a stored value equal to the Arabic code, ignoring case, selects Arabic; any other
        // stored value selects English.
        if (AppUtils.getPrefString(this, "Language").equalsIgnoreCase(MyApplication.instance.arabicLangCode)) {
            this.selectedLanguage = MyApplication.instance.arabicLangCode;
            this.englishCheck.setVisibility(View.INVISIBLE);
            this.arabicCheck.setVisibility(View.VISIBLE);
        } else {
            this.selectedLanguage = MyApplication.instance.englishLangCode;
            this.englishCheck.setVisibility(View.VISIBLE);
            this.arabicCheck.setVisibility(View.INVISIBLE);
        }
        (findViewById(R.id.layoutEnglish)).setOnClickListener(this);
        (findViewById(R.id.layoutArabic)).setOnClickListener(this);
        (findViewById(R.id.txtContinue)).setOnClickListener(this);
        (findViewById(R.id.txtSkip)).setOnClickListener(this);
    }
}
