/*
 * Receives the chosen effect index for the multiple-images screen and records it on the activity,
 * treating indexes 19 and 0 as the default effect. The first call after loading applies the effect
 * at once and clears isFirstLoad. Later calls only store the effect and set isEffectChanged, and
 * nothing here applies them.
 */
package app.listeners;

import app.effects.EffectSelectionListener;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;

public final class MultipleImagesEffectListener implements EffectSelectionListener {
    public final PS_MultipleImagesActivity activity;

    @Override
    public final void onSelectionChanged(int i) {
        PS_MultipleImagesActivity activity = this.activity;
        // The preview is reset before every change, the first one included.
        activity.resetPreview();
        try {
            if (activity.isFirstLoad) {
                if (i == 19 || i == 0) {
                    activity.isDefaultEffect = true;
                    activity.effectType = i;
                } else {
                    activity.isDefaultEffect = false;
                    activity.effectType = i;
                }
                activity.isFirstLoad = false;
                activity.applyEffect();
                return;
            }
            if (!(i == 19 || i == 0)) {
                activity.isDefaultEffect = false;
                activity.effectType = i;
                activity.isEffectChanged = true;
            } else {
                activity.isDefaultEffect = true;
                activity.effectType = i;
                activity.isEffectChanged = true;
            }
        } catch (Exception e) {
            // Exceptions from applyEffect or the field updates are printed and swallowed.
            e.printStackTrace();
        }
    }

    public MultipleImagesEffectListener(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }
}
