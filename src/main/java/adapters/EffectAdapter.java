package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.MyApplication;

import java.io.File;
import java.util.ArrayList;

/** The unpacked themes, each shown by its thumb.png; the selected one is highlighted. */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    public final ArrayList<File> themeDirs;
    public final Context context;
    public OnEffectClickListener listener;

    public interface OnEffectClickListener {
        void onEffectClick(int pos);
    }

    public EffectAdapter(ArrayList<File> themeDirs, Context context) {
        this.themeDirs = themeDirs;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(6, 6, 6, 6);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File dir = themeDirs.get(position);
        holder.image.setImageBitmap(BitmapFactory.decodeFile(new File(dir, "thumb.png").getAbsolutePath()));
        holder.image.setBackgroundColor(dir.getName().equals(MyApplication.instance.selectedEffect) ? 0xFFFFEB3B : 0);
        holder.image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEffectClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return themeDirs.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
