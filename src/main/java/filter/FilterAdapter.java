package filter;

/** Preset filter picks; the editor lists its presets with OverlayAdapter and takes them through this listener. */
public class FilterAdapter {

    public interface FilterListener {
        void onFilterSelected(String config);
    }
}
