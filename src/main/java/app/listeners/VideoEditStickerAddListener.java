/*
 * Adds a sticker image chosen from a file to the video edit screen. It closes the edit menu and
 * inflates a sticker view into the container layout. The view is tagged and registered in
 * AppHelper's shared stickers list and given the decoded bitmap, and then every registered sticker
 * view is updated. stickerView is left pointing at the newest sticker.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.Utils.TextStrickers.ClgSingleFingerView;

import java.io.File;
import java.util.Objects;

import utils.AppHelper;
import stickermodel.StickerEntry;
import stickermodel.StickerTag;
import stickerpicker.StickerPickerDialog;

public final class VideoEditStickerAddListener implements StickerPickerDialog.StickerPickListener {
    public final PS_VideoEditActivity activity;

    public VideoEditStickerAddListener(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStickerPicked(View view, String stickerPath) {
        PS_VideoEditActivity activity = this.activity;
        Objects.requireNonNull(activity);

        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(stickerPath).getAbsolutePath());
        // menuCloser must already be set; it is not null-checked here.
        activity.menuCloser.dismissMenu();
        // With a parent given, inflate attaches the item and returns the parent, so the new
        // sticker is the parent's last child.
        FrameLayout layout = (FrameLayout) activity.inflater
                .inflate(R.layout.stickerimage_item, activity.containerLayout);

        int index = layout.getChildCount() - 1;
        ClgSingleFingerView stickerView = (ClgSingleFingerView) layout.getChildAt(index);

        activity.stickerView = stickerView;

        // The index is the list size before the add: with two stickers registered, the tag and the
        // entry both get 2.
        StickerTag tag = new StickerTag(AppHelper.getInstance().stickers.size(), "");
        activity.stickerView.setTag(tag);

        AppHelper.getInstance().stickers.add(new StickerEntry(activity.stickerView, AppHelper.getInstance().stickers.size()));

        activity.stickerView.setDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        activity.stickerView.refresh();

        // Every registered sticker is updated, not only the new one.
        for (int i = 0; i < AppHelper.getInstance().stickers.size(); ++i) {
            AppHelper.getInstance().stickers.get(i).view.update();
        }
    }
}
