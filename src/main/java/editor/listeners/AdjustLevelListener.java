/*
 * Turns seek-bar moves into a value for the adjust item selected in the activity's adjust adapter.
 * It stores the bar fraction and the mapped value on that item, then pushes the value to the image
 * processor's GL view.
 */
package editor.listeners;

import android.widget.SeekBar;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

import adjust.AdjustAdapter;
import render.ImageProcessor;

public class AdjustLevelListener implements SeekBar.OnSeekBarChangeListener {
   public final EditImageActivity activity;

   public AdjustLevelListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      AdjustAdapter adapter = this.activity.adjustAdapter;
      AdjustAdapter.AdjustItem item = adapter.items.get(adapter.selectedIndex);
      ImageProcessor controller = this.activity.imageProcessor;
      // Bar position as 0 to 1, independent of the bar's max; for example, 30 of 60 gives 0.5.
      float fraction = (float)progress / (float)seekBar.getMax();
      // With no processor, nothing is stored on the item either, not even its progress.
      if (controller != null) {
         float bound;
         float value;
         // Map the fraction onto min .. default .. max
         interpolate: {
            // The raw fraction is kept, not the mapped value.
            item.progress = fraction;
            if (fraction <= 0.0F) {
               value = item.minValue;
            } else if (fraction >= 1.0F) {
               value = item.maxValue;
            } else {
               if (!(fraction <= 0.5F)) {
                  bound = item.maxValue;
                  // Upper half: 0.75 with default 1 and max 2 gives (1-2)*2*0.25+2 = 1.5; a
                  // fraction of exactly 0.5 yields the default.
                  value = (item.defaultValue - bound) * 2.0F * (1.0F - fraction) + bound;
                  break interpolate;
               }

               bound = item.minValue;
               // Lower half: 0.25 with min 0 and default 1 gives (1-0)*0.25*2+0 = 0.5.
               value = (item.defaultValue - bound) * fraction * 2.0F + bound;
            }
         }

         item.value = value;
         int type = item.type;
         // The value is set on the filter at this item's place in the adjust chain.
         controller.glView.setFilterIntensityForIndex(value, type, true);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
