/*
 * Lists theme folders like ThemeAdapter, but marks as selected the folder whose name equals
 * MyApplication.instance.selectedEffect.
 */
package adapters;

import android.content.Context;

import com.dravotor.videoeditor.photovideomaker.MyApplication;

import java.io.File;
import java.util.ArrayList;

/** The unpacked themes of the single-photo and video-edit screens; their pick is MyApplication.selectedEffect. */
public class EffectAdapter extends ThemeAdapter {

    public interface OnEffectClickListener extends OnItemClickListener {
        void onEffectClick(int pos);

        @Override
        default void onItemClick(int position) {
            onEffectClick(position);
        }
    }

    public EffectAdapter(ArrayList<File> themeDirs, Context context) {
        super(themeDirs, context);
    }

    @Override
    public boolean isSelected(File dir) {
        return dir.getName().equals(MyApplication.instance.selectedEffect);
    }
}
