/*
 * Builds a strip of square text cells. The first cell reads "None" and each later cell shows one
 * frame bitmap as its background. A tap reports the cell position and its bitmap to the host
 * activity, with a null bitmap for "None". Positions are shifted by one against the frames list,
 * so position 0 never indexes it.
 */
package adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The frames (borders) to choose from; position 0 is "no frame". The host activity is told. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<Bitmap> frames;

    public interface OnFrameSelectedListener {
        void onFrameSelected(int position, Bitmap bitmap);
    }

    public FrameAdapter(Activity activity, ArrayList<Bitmap> frames) {
        this.activity = activity;
        this.frames = frames;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp converted to pixels; at density 2.0 each cell is 128 by 128 px.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Position p shows frames.get(p - 1): with three frames there are four cells, position 2
        // shows frames[1] and position 0 has no background.
        Bitmap bitmap = position == 0 ? null : frames.get(position - 1);
        holder.view.setText(position == 0 ? "None" : "");
        holder.view.setBackground(bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap));
        // The activity must implement OnFrameSelectedListener or the cast throws on tap. The
        // position is read at tap time, while the bitmap is the one captured at bind.
        holder.view.setOnClickListener(v -> ((OnFrameSelectedListener) activity).onFrameSelected(holder.getAdapterPosition(), bitmap));
    }

    @Override
    public int getItemCount() {
        return frames.size() + 1;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView view;

        public Holder(TextView view) {
            super(view);
            this.view = view;
        }
    }
}
