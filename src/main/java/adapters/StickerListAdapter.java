/*
 * Shows one list of sticker image files as fixed-size square thumbnails. On tap it passes the
 * tapped view and that file's path to a StickerPickerDialog.StickerPickListener. The listener is a
 * public field set after construction, and while it is null taps do nothing.
 */
package adapters;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import stickerpicker.StickerPickerDialog;

/** The stickers of one category; a tap hands the sticker's path to the listener. */
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.Holder> {
    public final ArrayList<String> paths;
    public StickerPickerDialog.StickerPickListener listener;

    public StickerListAdapter(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp in pixels, the same cell size FrameAdapter uses.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = paths.get(position);
        // The file is decoded again on every bind; if BitmapFactory cannot decode it, the result
        // is null and the cell shows no image.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(path));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, so a listener assigned after binding still receives taps.
                if (listener != null) {
                    listener.onStickerPicked(view, path);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
