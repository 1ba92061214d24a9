/*
 * Finishes building the video edit screen once loading is done. It dismisses the loading dialog
 * and builds the full-screen export progress dialog with its cancel handler. It binds the
 * activity's music, effect, sticker, text and frame views and their click handlers, starts the
 * footage preview, and fills the frame list from bitmaps in the Border asset folder. It then
 * unpacks the bundled frame and sticker packs, builds the sticker tabs and category list, marks
 * the first category selected, and applies the currently selected tab. Results are stored in
 * fields of the activity rather than returned.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoEditActivity;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import app.ads2.AdManager;
import utils.AppHelper;
import adapters.FrameAdapter;

public class VideoEditSetupTask implements Runnable {

    public final PS_VideoEditActivity activity;

    public VideoEditSetupTask(PS_VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed first. The same dialog object is still reached below,
        // where its title and subtitle are changed to exporting text.
        this.activity.loadingDialog.dismiss();
        PS_VideoEditActivity activity = this.activity;
        Objects.requireNonNull(activity);
        activity.exportDialog = new Dialog(activity, R.style.full_screen_dialog);
        // requestWindowFeature must come before setContentView, or Android throws.
        activity.exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the dialog layout shows.
        activity.exportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.exportDialog.setContentView(R.layout.dialog_progress);
        // setLayout is called after setContentView so that the window fills the screen in both
        // directions.
        activity.exportDialog
                .getWindow()
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and outside touches cannot close the dialog. The txtCancel click set below
        // is the way out that is wired here.
        activity.exportDialog.setCancelable(false);
        activity.progressText = activity.exportDialog.findViewById(R.id.progressText);
        activity.progressBar = activity.exportDialog.findViewById(R.id.rh_progress_bar);
        // The text and bar start at 0%, so the dialog opens showing no progress.
        activity.progressText.setText("0%");
        activity.progressBar.setProgress(0);
        // A native ad is loaded into the ad_native container inside the export dialog.
        AdManager.getInstance(activity)
                .loadNativeAd(activity.exportDialog.findViewById(R.id.ad_native));
        ((TextView) activity.loadingDialog.findViewById(R.id.txtDialogTitle))
                .setText(activity.getString(R.string.exporting_video));
        ((TextView) activity.loadingDialog.findViewById(R.id.txtDialogSubTitle))
                .setText(activity.getString(R.string.exporting_please_don_t_quit));
        // Cancel stops FFmpeg, deletes the partial output and returns to the main screen.
        activity.exportDialog.findViewById(R.id.txtCancel).setOnClickListener(new ExportCancelListener(activity));
        PS_VideoEditActivity activity1 = this.activity;
        // These are the music section views used by the music click handlers.
        activity1.defaultMusicLayout = activity1.findViewById(R.id.defaultMusic);
        activity1.offlineMusicLayout = activity1.findViewById(R.id.offlineMusic);
        activity1.onlineMusicLayout = activity1.findViewById(R.id.onlineMusic);
        activity1.songNameText = activity1.findViewById(R.id.txtSongName);
        activity1.selectMusicImage = activity1.findViewById(R.id.imgSelectMusic);
        activity1.deleteMusicImage = activity1.findViewById(R.id.imgDeleteMusic);
        activity1.musicLayout = activity1.findViewById(R.id.layoutMusic);
        // The select-music image stops playback and opens online music after an ad;
        // the delete image restores the bundled track.
        activity1.selectMusicImage.setOnClickListener(new VideoEditSelectMusicClickListener(activity1));
        activity1.deleteMusicImage.setOnClickListener(new DeleteMusicClickListener(activity1));
        activity1.effectRecycler = activity1.findViewById(R.id.rvEffect);
        activity1.overlayImage = activity1.findViewById(R.id.ivOverlay);
        activity1.footageView = activity1.findViewById(R.id.viFootage);
        // The footage path is set before the prepared and completion listeners are attached. On
        // completion, the player is paused and the controller is stopped.
        activity1.footageView.setVideoPath(activity1.videoPath);
        activity1.footageView.setOnPreparedListener(new VideoPreparedListener(activity1));
        activity1.footageView.setOnCompletionListener(new VideoCompletionListener(activity1));
        activity1.playPauseView = activity1.findViewById(R.id.ivPlayPause);
        // The play/pause icon starts hidden, while the playback controller is started right away.
        activity1.playPauseView.setVisibility(View.INVISIBLE);
        activity1.playbackController.start();
        activity1.effectPreviewLayout = activity1.findViewById(R.id.effectPreviewLayout);
        activity1.bitmapLayout = activity1.findViewById(R.id.ll_bitmapSF);
        // Each bottom tab has a layout, an icon and a label. highlightTab takes the icon and label
        // pair.
        activity1.particleLayout = activity1.findViewById(R.id.layoutParticleMain);
        activity1.particleImage = activity1.findViewById(R.id.imgParticle);
        activity1.particleText = activity1.findViewById(R.id.txtParticle);
        activity1.musicMainLayout = activity1.findViewById(R.id.layoutMusicMain);
        activity1.musicText = activity1.findViewById(R.id.txtMusic);
        activity1.musicImage = activity1.findViewById(R.id.imgMusic);
        activity1.stickerMainLayout = activity1.findViewById(R.id.layoutStickerMain);
        activity1.stickerImage = activity1.findViewById(R.id.imgSticker);
        activity1.stickerText = activity1.findViewById(R.id.txtSticker);
        activity1.textMainLayout = activity1.findViewById(R.id.layoutTextMain);
        activity1.textImage = activity1.findViewById(R.id.imgText);
        activity1.textText = activity1.findViewById(R.id.txtText);
        activity1.frameMainLayout = activity1.findViewById(R.id.layoutFrameMain);
        activity1.frameImage = activity1.findViewById(R.id.imgFrame);
        activity1.frameText = activity1.findViewById(R.id.txtFrame);
        activity1.containerLayout = activity1.findViewById(R.id.llContainer);
        activity1.selectEffectLayout = activity1.findViewById(R.id.selectEffectLayout);
        activity1.stickerLayout = activity1.findViewById(R.id.stickerLayout);
        activity1.frameLayout = activity1.findViewById(R.id.frameLayout);
        activity1.catStickerRecycler = activity1.findViewById(R.id.rvcat_strickers);
        activity1.selectStickerRecycler = activity1.findViewById(R.id.rvselect_strickers);
        // Horizontal, not reversed.
        activity1.selectStickerRecycler.setLayoutManager(new LinearLayoutManager(activity1, LinearLayoutManager.HORIZONTAL, false));
        activity1.stickerMoreLayout = activity1.findViewById(R.id.stickerMore);
        activity1.frameEffectRecycler = activity1.findViewById(R.id.recyclerFrameEffect);
        // The frame effects use the same horizontal layout.
        activity1.frameEffectRecycler.setLayoutManager(new LinearLayoutManager(activity1, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView frameRecycler = activity1.frameEffectRecycler;
        // Each file in the Border asset folder becomes one bitmap, in the listed order.
        ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
        // One failing file ends the whole loop. Bitmaps decoded before it are kept and still reach
        // the adapter.
        try {
            for (String frame : activity1.getAssets().list("Border")) {
                // try-with-resources closes each asset stream even if decoding throws.
                try (InputStream stream = activity1.getAssets().open("Border" + File.separator + frame)) {
                    frames.add(BitmapFactory.decodeStream(stream));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter gets the list as filled so far. It is empty if the Border folder could not
        // be listed.
        frameRecycler.setAdapter(new FrameAdapter(activity1, frames));
        activity1.frameEffectRecycler.setItemAnimator(new DefaultItemAnimator());
        activity1.frameImageView = activity1.findViewById(R.id.mIvFrame);
        // The activity itself is the click listener for these tabs and buttons, so their handling
        // lives in its onClick.
        activity1.particleLayout.setOnClickListener(activity1);
        activity1.stickerMainLayout.setOnClickListener(activity1);
        activity1.textMainLayout.setOnClickListener(activity1);
        activity1.frameMainLayout.setOnClickListener(activity1);
        activity1.effectPreviewLayout.setOnClickListener(activity1);
        activity1.musicMainLayout.setOnClickListener(activity1);
        activity1.findViewById(R.id.imgBack).setOnClickListener(activity1);
        activity1.findViewById(R.id.layoutOnlineMusic).setOnClickListener(activity1);
        activity1.findViewById(R.id.layoutMyMusic).setOnClickListener(activity1);
        activity1.findViewById(R.id.layoutDefaultMusic).setOnClickListener(activity1);
        activity1.findViewById(R.id.txtNext).setOnClickListener(activity1);
        activity1.findViewById(R.id.layoutMoreEffect).setOnClickListener(activity1);
        activity1.findViewById(R.id.layoutNoneEffect).setOnClickListener(activity1);
        // The particle tab starts highlighted, and the effect selection panel is shown with it.
        activity1.highlightTab(activity1.particleImage, activity1.particleText);
        activity1.selectEffectLayout.setVisibility(View.VISIBLE);
        // Music starts in the Default category.
        activity1.setMusicCategory("Default");
        // initFrames runs before the frame pack below is unpacked into the square theme folder.
        this.activity.initFrames();
        PS_VideoEditActivity activity2 = this.activity;
        Objects.requireNonNull(activity2);
        // Unpacks the bundled red_love_square frame pack into the square theme folder.
        AppHelper.getInstance().extractAsset(activity2, "red_love_square", "red_love_square.zip", AppHelper.getInstance().getSquareThemeDir());
        // initStickers runs between the frame pack extraction and the sticker pack extraction.
        this.activity.initStickers();
        PS_VideoEditActivity activity3 = this.activity;
        Objects.requireNonNull(activity3);

        // Same for the Love Sticker pack, into the sticker folder.
        AppHelper.getInstance().extractAsset(
                activity3,
                "Love Sticker",
                "Love Sticker.zip",
                AppHelper.getInstance().getStickerDir(activity3)
        );

        // The tabs are built after the Love Sticker pack is unpacked. That pack is then selected
        // by the same name passed to extractAsset.
        this.activity.initStickerTabs();
        this.activity.selectStickerCategory("Love Sticker");
        // Index 0 is marked selected, so stickerCategories must hold at least one entry here or
        // get throws.
        this.activity.stickerCategories.get(0).selected = true;
        PS_VideoEditActivity activity4 = this.activity;
        activity4.catStickerRecycler.setLayoutManager(new LinearLayoutManager(activity4, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built with null and kept in stickerAdapter as well as set on the
        // recycler.
        PS_VideoEditActivity.StickerCategoryAdapter adapter = activity4.stickerAdapter = activity4.new StickerCategoryAdapter(null);
        activity4.catStickerRecycler.setAdapter(adapter);
        activity4.stickerMoreLayout.setOnClickListener(activity4);
        PS_VideoEditActivity activity5 = this.activity;
        // Last, the frame for selectedTab is applied, after all the views and lists above exist.
        activity5.onFrameSelected(activity5.selectedTab);
    }
}
