/*
 * Binds a fixed list of five editor tools to text cells and reports the tapped tool to the
 * listener. Labels and tools come from two parallel static arrays indexed by adapter position, so
 * NONE and EDIT_PHOTO never appear in the bar.
 */
package tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.R;

/** The editor's tool bar. */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {

    public interface ToolClickListener {
        void onToolSelected(ToolType toolType);
    }

    /**
     * Parallel to NAMES: entry i of NAMES labels TOOLS[i], so both arrays must keep the same order
     * and length, because the item count is taken from TOOLS.
     */
    private static final ToolType[] TOOLS = {ToolType.ADJUST, ToolType.FILTER, ToolType.OVERLAY, ToolType.STICKER, ToolType.TEXT};
    private static final int[] NAMES = {R.string.tool_adjust, R.string.tool_filter, R.string.tool_overlay, R.string.tool_sticker, R.string.tool_text};

    public final ToolClickListener listener;
    public final Context context;

    public ToolAdapter(ToolClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor_option, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(NAMES[position]);
        // The position is read when the tap happens, not at bind time, so the reported tool
        // follows any later moves of the cell.
        holder.itemView.setOnClickListener(v -> listener.onToolSelected(TOOLS[holder.getAdapterPosition()]));
    }

    @Override
    public int getItemCount() {
        return TOOLS.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.optionName);
        }
    }
}
