/*
 * Reports a RangeSeekBar's new start and end progress to the registered listener.
 */
package seekbar;

import com.dravotor.videoeditor.photovideomaker.RangeSeekBar.RangeSeekBar;

public interface RangeSeekListener {
    void onRangeChanged(RangeSeekBar rangeSeekBar, int startProgress, int endProgress);
}
