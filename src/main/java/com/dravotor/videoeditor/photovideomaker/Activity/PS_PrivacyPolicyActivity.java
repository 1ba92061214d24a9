/*
 * Asks the user to accept a privacy policy. The message is shown with the "Privacy Policy" words
 * coloured and clickable through PrivacyPolicySpan. Accepting stores IsFirstTimeLaunch as true in
 * the NatureEffectVideoMaker preferences, then shows an interstitial with AcceptListener. Reading
 * opens the policy page through AppHelper. An AcceptCountdownTimer is started for this activity on
 * creation, and the back button finishes only once canExit is true.
 */
package com.dravotor.videoeditor.photovideomaker.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.ads.AppUtils;
import app.ads2.AdManager;
import app.listeners.AcceptCountdownTimer;
import app.listeners.AcceptListener;
import app.listeners.FullscreenBaseActivity;
import app.listeners.PrivacyPolicySpan;

import com.dravotor.videoeditor.photovideomaker.R;

import utils.AppHelper;

public class PS_PrivacyPolicyActivity extends FullscreenBaseActivity implements View.OnClickListener {


    /**
     * These fields are public; canExit starts false, so back presses are ignored until something
     * sets it.
     */
    public TextView skipTimeText;
    public TextView acceptText;
    public boolean fromHome;
    public boolean canExit = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutAccept:
                AppHelper.getInstance().playClick(v);

                // commit writes the flag synchronously, before the interstitial is requested with
                // showIntervalA.
                SharedPreferences mPrefs = getSharedPreferences("NatureEffectVideoMaker",MODE_PRIVATE);
                AppUtils.prefsEditor = mPrefs.edit();
                AppUtils.prefsEditor.putBoolean("IsFirstTimeLaunch",true);
                AppUtils.prefsEditor.commit();


                AdManager.getInstance(this).showInterstitial(new AcceptListener(this), AdManager.showIntervalA);
                break;
            case R.id.layoutRead:
                AppHelper.getInstance().playClick(v);
                AppHelper.getInstance().openPolicyPage(this);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_new);

        // fromHome comes from the isFromHome extra and defaults to false when the extra is
        // missing.
        fromHome = getIntent().getBooleanExtra("isFromHome", false);

        acceptText = findViewById(R.id.txtAccept);
        skipTimeText = findViewById(R.id.txtSkipTime);

        // The timer runs 9000 ms with a tick every 1000 ms and is given this activity.
        AcceptCountdownTimer timer = new AcceptCountdownTimer(this, 9000, 1000);
        timer.start();

        findViewById(R.id.layoutRead).setOnClickListener(this);

        TextView privacyTextView = findViewById(R.id.txtPrivacyPolicy);

        Spannable spannable = new SpannableString("Please read and accept our updated Privacy Policy which set out the terms by use of our app and explain how we process your information , including how you can exercise your privacy rights.");
        // Span bounds come from prefix lengths. The prefix ending in "updated" is 34 characters,
        // so the "+1" skips the space and the link colour covers 35 to 49, exactly "Privacy
        // Policy". The last span starts at 50, which leaves the spaces at 34 and 49 uncoloured.
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, "Please read and accept our updated".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorLink)), "Please read and accept our updated".length() + 1, "Please read and accept our updated Privacy Policy".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), "Please read and accept our updated Privacy Policy".length()+1, "Please read and accept our updated Privacy Policy which set out the terms by use of our app and explain how we process your information , including how you can exercise your privacy rights.".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);
        // The click span covers the same 35 to 49 range; LinkMovementMethod is what delivers
        // touches on that range to the span.
        spannable.setSpan(privacyPolicySpan, "Please read and accept our updated".length() + 1, "Please read and accept our updated Privacy Policy".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyTextView.setClickable(true);

        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTextView.setText(spannable);


    }

    @Override
    public void onBackPressed() {
        // While canExit is false the back press is consumed, because super.onBackPressed is never
        // called.
        if (canExit) {
            finish();
        }

    }


}
