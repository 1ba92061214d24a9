/*
 * Removes one picked image from the gallery selection when its remove control is clicked. The same
 * position is dropped from both selectedPaths and imagePaths in the shared MyApplication instance,
 * so the two lists must stay aligned by index. The count label is then rewritten, and each
 * non-null gallery adapter is told to redraw. Finally, the selected-items adapter itself is
 * notified.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import java.util.Objects;

public final class SelectedItemRemoveListener implements View.OnClickListener {

    public final PS_GalleryActivity.SelectedAdapter adapterHolder;
    public final int itemPosition;


    public SelectedItemRemoveListener(PS_GalleryActivity.SelectedAdapter adapter, int position) {
        this.adapterHolder = adapter;
        this.itemPosition = position;
    }

    @Override
    public final void onClick(View view) {
        PS_GalleryActivity.SelectedAdapter adapter = adapterHolder;
        int position = itemPosition;

        PS_GalleryActivity activity = adapter.gallery;
        Objects.requireNonNull(activity);
        int i = 0;

        // A bad position makes remove throw. The catch prints it, and the visibility check and the
        // final notify below still run.
        try {
            // walks the selected paths; the values are not used
            for (; i < MyApplication.instance.selectedPaths.size(); i++) {
                String path = MyApplication.instance.selectedPaths.get(i);
            }

            MyApplication.instance.selectedPaths.remove(position);
            // The same index is used as for selectedPaths. If imagePaths is shorter, this throws
            // after selectedPaths has already lost its entry.
            MyApplication.instance.imagePaths.remove(position);
            // The label is the selected string followed by the new size. For example, removing one
            // of four items shows the string followed by 3.
            activity.countText.setText(activity.getResources().getString(R.string.selected) + MyApplication.instance.selectedPaths.size());
            RecyclerView.Adapter listAdapter = activity.imageAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }

            listAdapter = activity.albumAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }

            listAdapter = activity.folderImageAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // gridSubLayout is hidden once the selection list is empty.
        if (MyApplication.instance.selectedPaths.size() <= 0) {
            activity.gridSubLayout.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }
}
