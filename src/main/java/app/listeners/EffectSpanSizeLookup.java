/*
 * Sets how many of the effect grid's three columns each item takes, based on the view type
 * reported by the adapter stored on the activity.
 */
package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;

public class EffectSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PS_EffectStoreActivity activity;

    public EffectSpanSizeLookup(PS_EffectStoreActivity effectStore) {
        super();
        this.activity = effectStore;
    }

    @Override
    public int getSpanSize(int i) {
        // The activity's adapter is read on every call, so it must be assigned before the grid is
        // laid out.
        int viewType = this.activity.adapter.getItemViewType(i);
        // View type 0 spans all 3 columns, type 1 takes a single cell, and any other type returns
        // -1.
        if (viewType == 0) {
            return 3;
        }
        if (viewType != 1) {
            return -1;
        }
        return 1;
    }
}
