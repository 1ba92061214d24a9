/*
 * Adds a chosen sticker bitmap to the multiple-images screen as a new sticker view. The view is
 * inflated into the sticker container and tagged with its index. It is registered in AppHelper's
 * shared stickers list and given the bitmap, and then every registered sticker is updated. An
 * empty sticker list needs no action.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

import utils.AppHelper;
import stickermodel.StickerEntry;
import stickermodel.StickerTag;
import stickerpicker.StickerItem;
import dialogs.StickerSelectorDialog;

public class MultipleImagesStickerListener implements StickerSelectorDialog.StickerSelectListener {
    public final PS_MultipleImagesActivity activity;

    public MultipleImagesStickerListener(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerReady(StickerItem item, Bitmap bitmap) {
        // With a parent given, inflate attaches the new item and returns the parent, so the new
        // sticker view is the parent's last child.
        activity.stickerLayout = (FrameLayout) activity.stickerInflater
                .inflate(R.layout.stickerimage_item, activity.stickerContainer);

        int count = activity.stickerLayout.getChildCount();
        activity.currentStickerView = (ClgSingleFingerView) activity.stickerLayout.getChildAt(count - 1);

        // The tag and the entry both take the list size before the add: with two stickers
        // registered, both get index 2 and the list grows to 3.
        StickerTag tag = new StickerTag(AppHelper.getInstance().stickers.size(), "");
        activity.currentStickerView.setTag(tag);

        AppHelper.getInstance().stickers.add(new StickerEntry(activity.currentStickerView, AppHelper.getInstance().stickers.size()));

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);

        activity.currentStickerView.setDrawable(drawable);
        activity.currentStickerView.refresh();

        // Every registered sticker is updated, not only the new one.
        for (int i = 0; i < AppHelper.getInstance().stickers.size(); ++i) {
            AppHelper.getInstance().stickers.get(i).view.update();
        }
    }

    @Override
    public void onStickersEmpty() {
    }
}
