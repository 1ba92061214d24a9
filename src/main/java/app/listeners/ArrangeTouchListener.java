/*
 * Touch handler for a row of the arrange screen's image list that starts a drag of that row's
 * holder through the activity's startDrag. It reacts to every MotionEvent, not only the first
 * press, so startDrag is called again on each move and release event of the same gesture.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;

public final class ArrangeTouchListener implements View.OnTouchListener {
    public final PS_ArrangeActivity.SelectedImageAdapter adapter;
    public final PS_ArrangeActivity.SelectedImageAdapter.ImageViewHolder item;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PS_ArrangeActivity.SelectedImageAdapter adapter = this.adapter;
        PS_ArrangeActivity.SelectedImageAdapter.ImageViewHolder item = this.item;
        ((PS_ArrangeActivity) adapter.listener).startDrag(item);
        // Returning true consumes every event, so the view's own click and long-click handling
        // never receives them.
        return true;
    }

    public ArrangeTouchListener(PS_ArrangeActivity.SelectedImageAdapter arrangeAdapter, PS_ArrangeActivity.SelectedImageAdapter.ImageViewHolder item) {
        this.adapter = arrangeAdapter;
        this.item = item;
    }
}
