/*
 * Maps a seek bar to a per-image duration in tenths of a second. While the user drags, only the
 * label changes. On release the value is stored and applied, and the preview is refreshed.
 */
package app.listeners;

import android.widget.SeekBar;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

public class MultipleImagesSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PS_MultipleImagesActivity activity;

    public MultipleImagesSeekListener(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 25 gives 2.5, shown as "2.5s".
        float seconds = (float) (seekBar.getProgress() / 10.0d);
        activity.durationText.setText(seconds + "s");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        float seconds = (float) (seekBar.getProgress() / 10.0d);
        // imageDuration must be set before applyDuration and refreshPreview run, since they follow
        // it.
        activity.imageDuration = seconds;
        activity.applyDuration();
        activity.refreshPreview();
        activity.durationText.setText(seconds + "s");
    }
}
