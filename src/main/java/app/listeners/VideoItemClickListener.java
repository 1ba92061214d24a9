package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;

/**
 * Selects one item in the video editor list and refreshes both lists.
 */
public final class VideoItemClickListener implements View.OnClickListener {
    public final PS_VideoEditActivity.ItemAdapter parentAdapter;
    public final int position;

    public VideoItemClickListener(PS_VideoEditActivity.ItemAdapter parentAdapter, int position) {
        this.parentAdapter = parentAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PS_VideoEditActivity.ItemAdapter parentAdapter = this.parentAdapter;
        int position = this.position;
        // The path needs at least eight slash-separated parts; index 7 is used, e.g.
        // /a/b/c/d/e/f/name gives name.
        String[] ss = parentAdapter.videoEditActivity.items.get(position).path.split("/");
        String TAG = PS_VideoEditActivity.TAG;
        String TAG2 = PS_VideoEditActivity.TAG;
        String fileName = ss[7];

        // Mark only the clicked item as selected
        for (int i = 0; i < parentAdapter.videoEditActivity.items.size(); i++) {
            parentAdapter.videoEditActivity.items.get(i).selected = false;
        }
        parentAdapter.videoEditActivity.items.get(position).selected = true;
        // Selection is passed by that same path segment, not by position.
        parentAdapter.videoEditActivity.selectItem(ss[7]);
        parentAdapter.b.b();
        parentAdapter.videoEditActivity.listAdapter.b.b();
    }
}
