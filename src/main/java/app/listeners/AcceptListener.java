/*
 * Runs once an ad flow reports completion on the privacy screen, then moves the user on. It goes
 * to the main screen when the activity was opened from home, and otherwise to the language screen.
 */
package app.listeners;

import android.content.Intent;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_LanguageActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_PrivacyPolicyActivity;

import app.ads2.AdManager;

public class AcceptListener implements AdManager.AdCompletionListener {
    public final PS_PrivacyPolicyActivity activity;

    public AcceptListener(PS_PrivacyPolicyActivity privacyPolicy){
        super();
        this.activity = privacyPolicy;
    }

    @Override
    public void onComplete() {
        if (activity.fromHome) {
            activity.startActivity(new Intent(activity, PS_MainActivity.class));
        } else {
            // This path flags the language screen as reached from the splash flow.
            Intent intent = new Intent(activity, PS_LanguageActivity.class);
            intent.putExtra("isFromSplash", true);
            activity.startActivity(intent);
        }
    }
}
