/*
 * Shows the paths in the static stickerPaths list as a four-column grid of images, titled from the
 * "title" argument. A tap decodes the chosen file, wraps it as a DrawableSticker and adds it to
 * the editor's PhotoEditorView. Both statics must be set before the dialog is shown: the grid
 * reads stickerPaths on every bind and count, and pick reaches the editor's views through
 * editActivity. The dialog closes after any tap, even when the file did not decode.
 */
package stickerlist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.photoeditor.PhotoEditorView;
import com.dravotor.videoeditor.photovideomaker.R;

import java.util.ArrayList;

import sticker.DrawableSticker;

/** Full-screen grid of one sticker pack; the picked sticker is put on the photo. */
public class StickerListDialog extends DialogFragment {

    /**
     * Read live by the adapter, so its order is the grid order and its size is the item count.
     */
    public static ArrayList<String> stickerPaths = new ArrayList<>();
    /** The editor showing the list; its views are reached by id. */
    public static AppCompatActivity editActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_sticker_list, container, false);
        ((TextView) root.findViewById(R.id.stickerListTitle)).setText(getArguments() == null ? "" : getArguments().getString("title"));
        RecyclerView grid = root.findViewById(R.id.stickerGrid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated cell, whose root is used directly as the ImageView.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_sticker_grid, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each bind decodes the full file on the main thread; a file that fails to decode
                // gives a null bitmap and an empty cell.
                String path = stickerPaths.get(position);
                ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(path));
                // The lambda captures this cell's path, so a recycled cell gets a new listener on
                // its next bind.
                holder.itemView.setOnClickListener(v -> pick(path));
            }

            @Override
            public int getItemCount() {
                return stickerPaths.size();
            }
        });
        return root;
    }

    /** Adds the sticker, shows the opacity bar at full and the add button in place of the list. */
    public void pick(String path) {
        // Decoded again rather than taken from the cell, so a tap works even if the cell image was
        // not kept.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            // Requires editActivity to be set and its layout to hold these ids; otherwise
            // findViewById returns null and the calls below throw.
            PhotoEditorView editorView = editActivity.findViewById(R.id.photoEditorView);
            editorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
            editActivity.findViewById(R.id.wrapStickerList).setVisibility(View.GONE);
            editActivity.findViewById(R.id.addNewSticker).setVisibility(View.VISIBLE);
            SeekBar opacity = editActivity.findViewById(R.id.stickerAlpha);
            opacity.setVisibility(View.VISIBLE);
            opacity.setProgress(255);
        }
        // The dialog is dismissed whether or not a sticker was added; allowing state loss avoids
        // an exception if the host's state was already saved.
        dismissAllowingStateLoss();
    }
}
