/*
 * Adds a picked sticker bitmap to the single-photo preview as a new ClgSingleFingerView. Playback
 * is paused and the sticker layout is inflated into the container. The new view is then tagged and
 * registered in AppHelper's shared stickers list before its drawable is set and initialised.
 * Finally every registered sticker, the new one included, is deselected.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

import java.util.Objects;

import utils.AppHelper;
import stickermodel.StickerEntry;
import stickermodel.StickerTag;
import stickerpicker.StickerItem;
import dialogs.StickerSelectorDialog;

public class SinglePhotoTextStickerListener implements StickerSelectorDialog.StickerSelectListener {
    public final PS_SinglePhotoVideoActivity activity;

    public SinglePhotoTextStickerListener(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerReady(StickerItem sticker, Bitmap bitmap) {
        activity.playbackController.pause();
        activity.previewFrame = (FrameLayout) activity.inflater.inflate(R.layout.stickerimage_item, activity.containerLayout);
        // The newly inflated sticker view is the last child of the frame
        activity.secondTextStickerView = (ClgSingleFingerView) activity.previewFrame.getChildAt(activity.previewFrame.getChildCount() - 1);
        // The tag index is the list size before the add, so it equals the entry's own index: with
        // two stickers present, the new one gets index 2 and lands at position 2.
        activity.secondTextStickerView.setTag(new StickerTag(AppHelper.getInstance().stickers.size(), ""));
        AppHelper.getInstance().stickers.add(new StickerEntry(activity.secondTextStickerView, AppHelper.getInstance().stickers.size()));
        AppHelper appHelper = AppHelper.getInstance();
        AppHelper.getInstance().stickers.size();
        Objects.requireNonNull(appHelper);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
        activity.secondTextStickerView.setDrawable(bitmapDrawable);
        activity.secondTextStickerView.initView();
        // This loop also reaches the new view, so no sticker stays selected after one is added.
        int i = 0;
        while (i < AppHelper.getInstance().stickers.size()) {
            AppHelper.getInstance().stickers.get(i).view.deselect();
            i++;
        }
    }

    @Override
    public void onStickersEmpty() {
    }
}
