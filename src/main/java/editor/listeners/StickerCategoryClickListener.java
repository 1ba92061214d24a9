/*
 * Handles a tap on one sticker category row. It marks that category as the only selected one,
 * reloads the activity's sticker list for it and refreshes the row adapter. It then shows a fresh
 * full-screen StickerListDialog for the category. The title reaches the dialog through a Bundle
 * argument, while its paths and activity go through static fields, so all three are set before
 * show.
 */
package editor.listeners;

import android.os.Bundle;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;
import java.util.ArrayList;

import stickerlist.StickerListDialog;

public final class StickerCategoryClickListener implements View.OnClickListener {
   public final EditImageActivity.StickerCategoryAdapter adapter;
   public final int position;

   public StickerCategoryClickListener(EditImageActivity.StickerCategoryAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
       int pos = this.position;
       // The category's folder name is its key and the dialog title.
       String name = new File(adapter.activity.stickerCategories.get(pos).path).getParentFile().getName();

       // Reset selection
       for (int x = 0; x < adapter.activity.stickerCategories.size(); ++x) {
           // Clearing every flag first keeps exactly one category selected.
           adapter.activity.stickerCategories.get(x).selected = false;
       }

       // Set current item as selected
       adapter.activity.stickerCategories.get(pos).selected = true;
       // Runs before stickerPaths is read and copied below.
       adapter.activity.loadStickerList(name);
       adapter.notifyDataSetChanged();

       EditImageActivity act = adapter.activity;
       ArrayList<String> list = act.stickerPaths;

       // Dismiss the existing dialog
       if (act.stickerListDialog != null && act.stickerListDialog.getDialog() != null && act.stickerListDialog.getDialog().isShowing()) {
           act.stickerListDialog.getDialog().dismiss();
       }

       act.stickerListDialog = new StickerListDialog();
       // Style 0 is DialogFragment.STYLE_NORMAL, combined here with the full-screen theme.
       act.stickerListDialog.setStyle(0, R.style.Dialog_FullScreen);

       StickerListDialog f = act.stickerListDialog;
       Bundle bundle = new Bundle();
       bundle.putString("title", name);

       f.setArguments(bundle);
       StickerListDialog.stickerPaths.clear();

       // A copy: the activity's list is reloaded on the next tap, while the dialog keeps its own.
       StickerListDialog.stickerPaths = new ArrayList<>(list);
       StickerListDialog.editActivity = act;

       act.stickerListDialog = f;
       f.show(act.getSupportFragmentManager(), "fragment_edit_name");
   }
}
