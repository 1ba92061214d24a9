/*
 * Counts down the wait before the privacy screen's accept button becomes usable. Each tick writes
 * the remaining whole seconds into the activity's skip label. On finish it sets the activity's
 * exit flag, hides that label, recolors the accept text and registers the activity as the accept
 * layout's click handler.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_PrivacyPolicyActivity;
import com.dravotor.videoeditor.photovideomaker.R;

public class AcceptCountdownTimer extends CountDownTimer {

    public final PS_PrivacyPolicyActivity activity;

    public AcceptCountdownTimer(PS_PrivacyPolicyActivity privacyPolicy, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = privacyPolicy;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Milliseconds are scaled to seconds and truncated, so 4999 ms shows "4s" and 999 ms shows
        // "0s".
        activity.skipTimeText.setText((int) (millisUntilFinished * 0.001f) + "s");
    }

    @Override
    public final void onFinish() {
        activity.canExit = true;
        activity.skipTimeText.setVisibility(View.GONE);
        activity.acceptText.setTextColor(activity.getResources().getColor(R.color.white));
        activity.acceptText.setBackgroundColor(activity.getResources().getColor(R.color.colorAccept));
        // The accept layout gets its click handler here, at the end of the countdown.
        activity.findViewById(R.id.layoutAccept).setOnClickListener(activity);
    }

}
