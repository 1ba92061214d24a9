/*
 * Binds each theme folder to an item_theme row showing the folder's thumb.png and its name, and
 * marks the row selected when isSelected returns true. isSelected is the hook subclasses replace
 * to compare against a different stored pick, as EffectAdapter does. Taps report only the adapter
 * position to the public listener field, so the receiver looks the folder up in themeDirs itself.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The theme folders of one ratio: each shows its thumb.png and name; the selected theme is
 * highlighted.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {
    public final ArrayList<File> themeDirs;
    public final Context context;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ThemeAdapter(ArrayList<File> themeDirs, Context context) {
        this.themeDirs = themeDirs;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File dir = themeDirs.get(position);
        // The thumbnail must be a file named thumb.png directly inside the folder; a missing file
        // decodes to null and leaves the image empty.
        holder.thumb.setImageBitmap(BitmapFactory.decodeFile(new File(dir, "thumb.png").getAbsolutePath()));
        holder.name.setText(dir.getName());
        // The selected state lets the item layout draw the highlight, and it only changes when the
        // row is rebound.
        holder.itemView.setSelected(isSelected(dir));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Read at tap time rather than captured at bind, so the position stays current
                    // after rows move.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /** The multi-photo screen's theme is MyApplication.selectedThemeName. */
    public boolean isSelected(File dir) {
        return dir.getName().equals(MyApplication.instance.selectedThemeName);
    }

    @Override
    public int getItemCount() {
        return themeDirs.size();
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
