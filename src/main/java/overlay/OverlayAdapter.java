/*
 * Binds one row per thumbnail, pairing thumbs and configs by position. The count comes from
 * thumbs, so configs must be at least as long. A tap stores the row as selectedIndex, passes its
 * position and config string to the OverlayListener, and rebinds every row so that only the
 * selected name is highlighted.
 */
package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.R;

import java.util.List;

/** Thumbnails of the preset filters or overlays, one per config; a tap hands the config on. */
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.Holder> {

    public final List<Bitmap> thumbs;
    public final OverlayListener listener;
    public final Context context;
    public final List<OverlayEffects.EffectConfig> configs;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    public int selectedIndex;

    public OverlayAdapter(List<Bitmap> thumbs, OverlayListener listener, Context context, List<OverlayEffects.EffectConfig> configs) {
        this.thumbs = thumbs;
        this.listener = listener;
        this.context = context;
        this.configs = configs;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here, because RecyclerView adds the row view itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.thumb.setImageBitmap(thumbs.get(position));
        holder.name.setText(configs.get(position).name);
        // Resources.getColor(int, Theme) needs API 23. Rows that are not selected get a
        // transparent background.
        holder.name.setBackgroundColor(position == selectedIndex ? context.getResources().getColor(R.color.editor_selected, null) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            // The holder's current position is read at tap time, since rows can shift after they
            // were bound.
            selectedIndex = holder.getAdapterPosition();
            listener.onOverlaySelected(selectedIndex, configs.get(selectedIndex).config);
            // Rebinds every row, so the highlight leaves the old selection as well as landing on
            // the new one.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            name = itemView.findViewById(R.id.optionName);
        }
    }
}
