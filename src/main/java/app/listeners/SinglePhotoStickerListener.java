/*
 * Adds a sticker image from a file path to the single-photo screen. Playback is paused, and a
 * sticker view is inflated into the container layout. The view is tagged with its index,
 * registered in AppHelper's shared stickers list and given the decoded bitmap. Finally every
 * registered sticker view is updated, and textStickerView is left pointing at the newest sticker.
 */
package app.listeners;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

import java.io.File;
import java.util.Objects;

import utils.AppHelper;
import stickermodel.StickerEntry;
import stickermodel.StickerTag;
import stickerpicker.StickerPickerDialog;
import app.dialogs.ProgressDialogFragment;

public final class SinglePhotoStickerListener implements StickerPickerDialog.StickerPickListener {
    public final PS_SinglePhotoVideoActivity activity;

    public SinglePhotoStickerListener(PS_SinglePhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStickerPicked(View view, String stickerPath) {
        PS_SinglePhotoVideoActivity activity = this.activity;

        Objects.requireNonNull(activity);

        DialogFragment dialog = new ProgressDialogFragment();
        dialog.setCancelable(false);

        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(stickerPath).getAbsolutePath());

        // Playback is paused before the sticker view is added.
        activity.playbackController.pause();

        // With a parent given, inflate attaches the item and returns the parent, so the new
        // sticker is the parent's last child.
        FrameLayout layout = (FrameLayout) activity.inflater.inflate(R.layout.stickerimage_item, activity.containerLayout);

        int index = layout.getChildCount() - 1;
        ClgSingleFingerView stickerView = (ClgSingleFingerView) layout.getChildAt(index);

        activity.textStickerView = stickerView;

        // The index is the list size before the add: the first sticker gets 0, and with three
        // registered the new one gets 3 in both the tag and the entry.
        StickerTag tag = new StickerTag(AppHelper.getInstance().stickers.size(), "");
        activity.textStickerView.setTag(tag);

        AppHelper.getInstance().stickers.add(new StickerEntry(activity.textStickerView, AppHelper.getInstance().stickers.size()));

        AppHelper helper = AppHelper.getInstance();
        AppHelper.getInstance().stickers.size();
        Objects.requireNonNull(helper);

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        activity.textStickerView.setDrawable(drawable);
        activity.textStickerView.refresh();

        // Every registered sticker is updated, including those from earlier picks.
        for (int i = 0; i < AppHelper.getInstance().stickers.size(); ++i) {
            AppHelper.getInstance().stickers.get(i).view.update();
        }
    }
}
