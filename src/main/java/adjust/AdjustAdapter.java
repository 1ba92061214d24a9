/*
 * Holds seven fixed adjustment entries, each a filter command with a min, default and max, and
 * lists their names so one can be chosen. Picking a row records selectedIndex, reports that entry
 * to the AdjustListener and rebinds every row to move the highlight. getFilterConfig joins all
 * entries at their current values into one space-separated command string, so changing any entry's
 * value and calling it again yields the full chain.
 */
package adjust;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.R;

import java.util.ArrayList;
import java.util.List;

/** The adjust sliders; each item is one filter of a single chained config, at index type. */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.Holder> {

    public static class AdjustItem {
        public final String name;
        public final String config;
        public final int type;
        public final float minValue, defaultValue, maxValue;
        /**
         * Starts at defaultValue; getFilterConfig reads this field, so writing it changes the next
         * config string.
         */
        public float value;
        public float progress = 0.5f;

        public AdjustItem(String name, String config, int type, float minValue, float defaultValue, float maxValue) {
            this.name = name;
            this.config = config;
            this.type = type;
            this.minValue = minValue;
            this.defaultValue = defaultValue;
            this.maxValue = maxValue;
            this.value = defaultValue;
        }
    }

    public final List<AdjustItem> items = new ArrayList<>();
    public int selectedIndex;
    public final Context context;
    public final AdjustListener listener;

    public AdjustAdapter(Context context, AdjustListener listener) {
        this.context = context;
        this.listener = listener;
        add(context.getString(R.string.adjust_brightness), "@adjust brightness", -0.5f, 0f, 0.5f);
        add(context.getString(R.string.adjust_contrast), "@adjust contrast", 0.5f, 1f, 1.5f);
        add(context.getString(R.string.adjust_saturation), "@adjust saturation", 0f, 1f, 2f);
        add(context.getString(R.string.adjust_exposure), "@adjust exposure", -1f, 0f, 1f);
        add(context.getString(R.string.adjust_warmth), "@adjust whitebalance", -1f, 0f, 1f);
        add(context.getString(R.string.adjust_sharpen), "@adjust sharpen", 0f, 0f, 1f);
        add(context.getString(R.string.adjust_vignette), "@vignette", 1f, 1f, 0.2f);
    }

    private void add(String name, String filter, float min, float def, float max) {
        // The type is the list size before adding, so each item's type equals its index:
        // brightness is 0 and vignette is 6.
        items.add(new AdjustItem(name, filter, items.size(), min, def, max));
    }

    /** All items chained at their current values, in index order. */
    public String getFilterConfig() {
        StringBuilder config = new StringBuilder();
        for (AdjustItem item : items) {
            // Each entry adds its command and value, and the vignette entry adds an extra 1 after
            // its value. With all defaults the string begins "@adjust brightness 0.0 @adjust
            // contrast 1.0" and ends "@vignette 1.0 1".
            config.append(item.config).append(' ').append(item.value).append(item.config.equals("@vignette") ? " 1 " : " ");
        }
        // Trim removes the space left after the last entry.
        return config.toString().trim();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor_option, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(items.get(position).name);
        // The highlight is chosen at bind time from selectedIndex, so it only moves when rows are
        // rebound.
        holder.name.setBackgroundColor(position == selectedIndex ? context.getResources().getColor(R.color.editor_selected, null) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            selectedIndex = holder.getAdapterPosition();
            listener.onAdjustChanged(items.get(selectedIndex));
            // Rebinds all rows so both the old and the new selection redraw.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.optionName);
        }
    }
}
