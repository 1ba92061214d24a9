package editor.listeners;

import android.widget.SeekBar;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;

public class OverlayIntensityListener implements SeekBar.OnSeekBarChangeListener {
   public final EditImageActivity activity;

   public OverlayIntensityListener(EditImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Maps 0..100 to 0.0..1.0. A bar max above 100 would give intensities over 1, e.g. 150 gives
      // 1.5.
      EditImageActivity.photoEditorView.setFilterIntensity((float)progress / 100.0F);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
