package editor.listeners;

import android.os.Bundle;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;
import com.dravotor.videoeditor.photovideomaker.R;

import java.util.ArrayList;

import stickerlist.StickerListDialog;

/**
 * Handles a tap on a sticker category: marks it the only selected category and opens a sticker
 * list dialog titled with its name.
 */
public final class EditNameClickListener implements View.OnClickListener {
   public final EditImageActivity.StickerCategoryAdapter holder;
   public final int position;

   public EditNameClickListener(EditImageActivity.StickerCategoryAdapter holder, int position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
       EditImageActivity.StickerCategoryAdapter adapter = this.holder;
       int pos = this.position;
       // The eighth "/" segment is the category key and dialog title, e.g. "a/b/c/d/e/f/g/animals"
       // gives "animals". Fewer than eight segments throws ArrayIndexOutOfBoundsException.
       String[] itemPath = adapter.activity.categories.get(pos).path.split("/");

       // Reset selection
       for (int x = 0; x < adapter.activity.categories.size(); ++x) {
           adapter.activity.categories.get(x).selected = false;
       }

       // Set current item as selected
       adapter.activity.categories.get(pos).selected = true;
       adapter.activity.showCategory(itemPath[7]);
       adapter.b.b();

       EditImageActivity act = adapter.activity;
       ArrayList<String> list = act.stickerList;

       String str = itemPath[7];

       // Dismiss the existing dialog
       if (act.stickerListDialog != null && act.stickerListDialog.h0 != null && act.stickerListDialog.h0.isShowing()) {
           act.stickerListDialog.h0.dismiss();
       }

       act.stickerListDialog = new StickerListDialog();
       act.stickerListDialog.J0(0, R.style.Dialog_FullScreen);

       StickerListDialog f = new StickerListDialog();
       Bundle bundle = new Bundle();
       bundle.putString("title", str);

       f.x0(bundle);
       list.size();
       StickerListDialog.stickerPaths.clear();

       // These are static fields, so the dialog reads the activity's own list reference.
       StickerListDialog.stickerPaths = list;
       StickerListDialog.editActivity = act;

       // The activity keeps the instance that is actually shown.
       act.stickerListDialog = f;
       f.K0(act.p(), "fragment_edit_name");
   }
}
