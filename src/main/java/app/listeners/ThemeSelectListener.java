/*
 * Applies the theme file picked at index i. It scrolls the theme list to that index, shows the
 * theme layout, stores the file's name as MyApplication.selectedThemeName, reapplies the theme and
 * refreshes the adapter.
 */
package app.listeners;

import android.view.View;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;

import adapters.ThemeAdapter;

import java.io.File;
import java.util.ArrayList;

public final class ThemeSelectListener implements ThemeAdapter.OnItemClickListener {
    public final PS_MultipleImagesActivity activity;
    public final ArrayList files;

    public ThemeSelectListener(PS_MultipleImagesActivity activity, ArrayList files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public final void onItemClick(int i) {
        PS_MultipleImagesActivity activity = this.activity;
        ArrayList<File> arrayList = this.files;
        activity.themeList.scrollToPosition(i);
        activity.themeLayout.setVisibility(View.VISIBLE);
        try {
            // The name is stored before applyTheme is called. An index outside the files list
            // throws here and is only logged, after the scroll and the layout change have already
            // happened.
            MyApplication.instance.selectedThemeName = arrayList.get(i).getName();
            activity.applyTheme(false);
            activity.themeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
