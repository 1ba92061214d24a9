package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;

/**
 * Starts a drag on long-press. adapter.listener must be a PS_ArrangeActivity, or the cast throws
 * ClassCastException.
 */
public final class ArrangeLongClickListener implements View.OnLongClickListener {
    public final PS_ArrangeActivity.ArrangeAdapter adapter;
    public final PS_ArrangeActivity.ArrangeAdapter.ArrangeItem item;

    @Override
    public final boolean onLongClick(View view) {
        PS_ArrangeActivity.ArrangeAdapter adapter = this.adapter;
        PS_ArrangeActivity.ArrangeAdapter.ArrangeItem item = this.item;
        ((PS_ArrangeActivity) adapter.listener).startDrag(item);
        // Returning true consumes the long-press, so no click follows it.
        return true;
    }

    public ArrangeLongClickListener(PS_ArrangeActivity.ArrangeAdapter arrangeAdapter, PS_ArrangeActivity.ArrangeAdapter.ArrangeItem item) {
        this.adapter = arrangeAdapter;
        this.item = item;
    }
}
