package o8;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.MyApplication;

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
        int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(4, 4, 4, 4);
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(thumb, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setMaxLines(1);
        item.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(item, thumb, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File dir = themeDirs.get(position);
        holder.thumb.setImageBitmap(BitmapFactory.decodeFile(new File(dir, "thumb.png").getAbsolutePath()));
        holder.name.setText(dir.getName());
        boolean selected = isSelected(dir);
        holder.itemView.setBackgroundColor(selected ? 0xFF3949AB : 0x00000000);
        holder.name.setTextColor(selected ? 0xFFFFFFFF : 0xFF212121);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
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

        public Holder(View itemView, ImageView thumb, TextView name) {
            super(itemView);
            this.thumb = thumb;
            this.name = name;
        }
    }
}
