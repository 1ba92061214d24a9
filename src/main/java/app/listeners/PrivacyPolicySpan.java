/*
 * Makes a span of text clickable, and a click opens the policy page through the shared helper. The
 * TextView needs a link movement method for the span to get clicks.
 */
package app.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_PrivacyPolicyActivity;

import utils.AppHelper;

public class PrivacyPolicySpan extends ClickableSpan {
    public final PS_PrivacyPolicyActivity activity;

    public PrivacyPolicySpan(PS_PrivacyPolicyActivity privacyPolicy) {
        super();
        activity = privacyPolicy;
    }

    @Override
    public void onClick(View widget) {
        AppHelper.getInstance().openPolicyPage(activity);
    }
}
