/*
 * Adds a ready sticker bitmap to the video edit screen. It closes the edit menu and inflates a
 * sticker view into the container layout. The view is tagged and registered in AppHelper's shared
 * stickers list, and then every registered sticker view is updated. An empty sticker list needs no
 * action.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

import utils.AppHelper;
import stickermodel.StickerEntry;
import stickermodel.StickerTag;
import stickerpicker.StickerItem;
import dialogs.StickerSelectorDialog;

public class VideoEditStickerListener implements StickerSelectorDialog.StickerSelectListener {
    public final PS_VideoEditActivity activity;

    public VideoEditStickerListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerReady(StickerItem item, Bitmap bitmap) {
        activity.menuCloser.dismissMenu();
        // With a parent given, inflate attaches the item and returns the parent, so the new
        // sticker is the parent's last child.
        FrameLayout stickerLayout = (FrameLayout) activity.inflater
                .inflate(R.layout.stickerimage_item, activity.containerLayout);

        int count = stickerLayout.getChildCount();
        activity.imageStickerView = (ClgSingleFingerView) stickerLayout.getChildAt(count - 1);

        // The tag and the entry take the list size before the add: the first sticker gets 0, and
        // with four registered the new one gets 4.
        StickerTag tag = new StickerTag(AppHelper.getInstance().stickers.size(), "");
        activity.imageStickerView.setTag(tag);

        AppHelper.getInstance().stickers.add(new StickerEntry(activity.imageStickerView, AppHelper.getInstance().stickers.size()));

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        activity.imageStickerView.setDrawable(drawable);
        activity.imageStickerView.refresh();

        // Every registered sticker is updated, including those added earlier.
        for (int i = 0; i < AppHelper.getInstance().stickers.size(); ++i) {
            AppHelper.getInstance().stickers.get(i).view.update();
        }
    }

    @Override
    public void onStickersEmpty() {
    }
}
