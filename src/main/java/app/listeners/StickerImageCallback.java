/*
 * Places a picked sticker image on the multiple-images screen. The file is decoded to a bitmap. If
 * that fails, the pick is ignored. Otherwise a new sticker view is inflated into the activity's
 * sticker container. It is tagged and registered in the shared AppHelper sticker list under the
 * next index, and given the bitmap. Then every registered sticker view is refreshed.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

import java.io.File;
import java.util.Objects;

import utils.AppHelper;
import stickermodel.StickerEntry;
import stickermodel.StickerTag;
import stickerpicker.StickerPickerDialog;

public final class StickerImageCallback implements StickerPickerDialog.StickerPickListener {
    public final PS_MultipleImagesActivity activity;

    @Override
    public final void onStickerPicked(View view, String path) {
        PS_MultipleImagesActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Bitmap bitmap = BitmapFactory.decodeFile((new File(path)).getAbsolutePath());
        // decodeFile returns null for a missing or unreadable image. In that case beforeAddSticker
        // is not called and no view is added.
        if (bitmap == null) {
            return;
        }
        activity.beforeAddSticker();

        // inflate with a non-null root attaches the new item to that root and returns the root.
        // That is why the added view is read as the root's last child.
        FrameLayout layout = (FrameLayout) activity.stickerInflater.inflate(R.layout.stickerimage_item, activity.stickerContainer);

        activity.currentStickerView = (ClgSingleFingerView) layout.getChildAt(layout.getChildCount() - 1);

        // The tag is built before the entry is added, so both get the same index. For example,
        // with two stickers already listed, the tag and the new entry both receive 2.
        activity.currentStickerView.setTag(new StickerTag(
                AppHelper.getInstance().stickers.size(), "")
        );

        AppHelper.getInstance().stickers.add(new StickerEntry(
                activity.currentStickerView,
                AppHelper.getInstance().stickers.size())
        );

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        activity.currentStickerView.setDrawable(drawable);
        activity.currentStickerView.initView();

        for (int i = 0; i < AppHelper.getInstance().stickers.size(); ++i) {
            StickerEntry currentItem = AppHelper.getInstance().stickers.get(i);
            ClgSingleFingerView currentSticker = currentItem.view;
            currentSticker.refresh();
        }

    }

    public StickerImageCallback(PS_MultipleImagesActivity activity) {
        this.activity = activity;
    }
}
