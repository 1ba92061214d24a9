/*
 * Long-press handler for one row of the arrange screen's image list that passes the pressed row's
 * holder to the activity's startDrag. The adapter's listener field is cast to PS_ArrangeActivity,
 * so it must hold that activity or the cast throws ClassCastException.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;

public final class ArrangeLongClickListener implements View.OnLongClickListener {
    public final PS_ArrangeActivity.SelectedImageAdapter adapter;
    public final PS_ArrangeActivity.SelectedImageAdapter.ImageViewHolder item;

    @Override
    public final boolean onLongClick(View view) {
        PS_ArrangeActivity.SelectedImageAdapter adapter = this.adapter;
        PS_ArrangeActivity.SelectedImageAdapter.ImageViewHolder item = this.item;
        ((PS_ArrangeActivity) adapter.listener).startDrag(item);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    public ArrangeLongClickListener(PS_ArrangeActivity.SelectedImageAdapter arrangeAdapter, PS_ArrangeActivity.SelectedImageAdapter.ImageViewHolder item) {
        this.adapter = arrangeAdapter;
        this.item = item;
    }
}
