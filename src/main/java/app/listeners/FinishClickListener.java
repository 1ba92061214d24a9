/*
 * Closes PS_MoreAppActivity when the view it is attached to is clicked.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MoreAppActivity;

public class FinishClickListener implements View.OnClickListener {
    public final PS_MoreAppActivity activity;

    public FinishClickListener(PS_MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
