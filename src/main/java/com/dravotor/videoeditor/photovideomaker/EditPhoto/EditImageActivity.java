/*
 * Loads one photo from a path passed in the launching intent, shrinks it to at most 1280 px per
 * side, turns it upright and shows it in a PhotoEditorView whose GL surface previews filter
 * configs. A tool bar opens one panel at a time (adjust, filter, overlay, sticker, text), and
 * currentTool records the open panel so back presses and the panel's close and save buttons can
 * undo or commit it. Committing renders the current result to a bitmap on a worker task and sets
 * it as the new image source, so later tools work on the merged image. Panels are moved with
 * translationY animations rather than visibility, and setLoading blocks touches while any task
 * runs. The editor view and the activity sit in static fields that the nested tasks read through
 * the class name.
 */
package com.dravotor.videoeditor.photovideomaker.EditPhoto;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdManager;
import adjust.AdjustAdapter;
import adjust.AdjustListener;
import app.listeners.FullscreenBaseActivity;
import dialogs.StickerSelectorDialog;
import egl.EglHelper;
import filter.FilterAdapter;
import gl.GLEventTask;
import utils.AppHelper;
import editor.listeners.BackClickListener;
import editor.listeners.BitmapResultHolder;
import editor.listeners.StickerBitmapResultHolder;
import editor.listeners.CropSaveClickListener;
import editor.listeners.StickerCategoryClickListener;
import editor.listeners.FilterIntensityListener;
import editor.listeners.SlideUpClickListener;
import editor.listeners.StickerAddClickListener;
import editor.listeners.StickerEventListener;
import editor.listeners.AdjustLevelListener;
import editor.listeners.StickerOpacityListener;
import editor.listeners.StickerStoreClickListener;
import app.listeners.MediaScanListener;
import options.ToolOptions;
import overlay.OverlayAdapter;
import overlay.OverlayEffects;
import overlay.OverlayListener;
import render.ImageProcessor;
import render.RenderTask;
import sticker.StickerIcon;
import stickerlist.StickerListDialog;
import stickerevents.AlignStickerEvent;
import stickerevents.DeleteStickerEvent;
import stickerevents.EditStickerEvent;
import stickerevents.FlipStickerEvent;
import stickerevents.ZoomStickerEvent;
import tools.ToolAdapter;
import tools.ToolType;
import app.ads.AppUtils;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.photoeditor.PhotoEditorView;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * The activity is its own listener for clicks, tool options, tool picks, filter and overlay picks
 * and adjust changes, so the adapters built in onCreate call straight back into the methods below.
 */
public class EditImageActivity extends FullscreenBaseActivity implements View.OnClickListener, ToolOptions.OptionListener, FilterAdapter.FilterListener, ToolAdapter.ToolClickListener, OverlayListener, AdjustListener {

    public static final String TAG = EditImageActivity.class.getSimpleName();

    public ConstraintLayout filterLayout;
    /**
     * Set in onCreate to the activity being created, so it refers to the latest one.
     */
    public static Activity instance;
    public ConstraintLayout overlayLayout;
    public ToolAdapter toolAdapter;

    public ConstraintLayout adjustLayout;
    public LinearLayout addStickerButton;
    public ImageView addTextButton;

    /**
     * Static and replaced by each onCreate; the nested tasks reach the view through
     * EditImageActivity.photoEditorView rather than through the task's outer instance.
     */
    public static PhotoEditorView photoEditorView;
    public ConstraintLayout textControlLayout;
    public RelativeLayout saveControlLayout;
    public RecyclerView toolRecycler;
    public RecyclerView filterRecycler;
    public RecyclerView overlayRecycler;
    public RecyclerView adjustRecycler;
    public AdjustAdapter adjustAdapter;
    /**
     * Starts as NONE, takes a tool's value in onToolSelected, returns to NONE when a panel is
     * closed or saved, and becomes null once the discard dialog confirms, which makes
     * onBackPressed return at once.
     */
    public ToolType currentTool = ToolType.NONE;
    public ImageProcessor imageProcessor;
    public SeekBar filterIntensityBar;
    public String selectedPhotos;
    public SeekBar overlayIntensityBar;
    public SeekBar adjustLevelBar;
    /**
     * Read from the intent extras with false as the default when absent.
     */
    public boolean isFromMagic;
    public TextView saveButton;
    public LinearLayout toolMenuLayout;
    public ImageView compareAdjustView;
    public ImageView compareFilterView;
    public ImageView compareOverlayView;
    /**
     * Thumbnails for the filter list, one per entry of OverlayEffects.filterConfigs in the same
     * order; FilterThumbTask replaces the list and a back press from the filter panel empties it.
     */
    public List<Bitmap> filterThumbs = new ArrayList<>();
    public List<Bitmap> overlayThumbs = new ArrayList<>();
    public RelativeLayout photoViewWrap;
    public RelativeLayout loadingView;
    /**
     * Registered with CGENativeLibrary in onCreate; when a filter config names an image, the
     * library asks this callback, which opens that name from the app's assets and decodes it,
     * giving null when the asset cannot be opened.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String s, Object o) {
            Bitmap bitmap = null;
            try (InputStream in = EditImageActivity.this.getAssets().open(s)) {
                bitmap = BitmapFactory.decodeStream(in);
                return bitmap;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bitmap, Object o) {
            // Runs after the native side reports the image loaded, so the Java bitmap is recycled
            // here and must not be used again.
            bitmap.recycle();
        }
    };
    public int selectedPos;
    public boolean fromOption;
    public StickerSelectorDialog stickerSelectorDialog;
    public SeekBar stickerAlphaBar;
    public StickerSelectorDialog.StickerSelectListener stickerSelectListener;
    public StickerListDialog stickerListDialog;
    public LinearLayout stickerListWrap;
    /**
     * Shared by the three compare buttons: while a finger is down the GL preview is made fully
     * transparent, and lifting the finger makes it opaque again. Other actions return true so the
     * gesture keeps reaching this listener.
     */
    public View.OnTouchListener compareTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    photoEditorView.getGLSurfaceView().setAlpha(0);
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    photoEditorView.getGLSurfaceView().setAlpha(1);
                    return false;
                }
            }
            return true;
        }
    };
    public ConstraintLayout stickerLayout;
    public RelativeLayout stickerMoreLayout;
    public RecyclerView stickerCategoryRecycler;
    /**
     * One entry per folder under the sticker directory, each holding that folder's thumb.png path
     * and a selected flag that the selection code sets on one entry.
     */
    public ArrayList<StickerCategory> stickerCategories = new ArrayList<>();
    /**
     * Absolute paths of the files in the loaded category folder, filled by loadStickerList.
     */
    public ArrayList<String> stickerPaths = new ArrayList<>();
    public StickerCategoryAdapter stickerCategoryAdapter;
    /**
     * Static name of the category folder loaded last; loadStickerList sets it before listing.
     */
    public static String selectedFolder;

    public ToolOptions toolOptions;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 444 carries back a category name in the "result" extra. Categories are
        // re-read first so a newly added folder is found; every category whose path contains the
        // name clears all flags and marks itself, so if several match, the last one stays
        // selected.
        if (resultCode == Activity.RESULT_OK && requestCode == 444) {
            refreshStickerCategories();
            String result = data.getStringExtra("result");
            for (int i = 0; i < stickerCategories.size(); i++) {
                if (stickerCategories.get(i).path.contains(result)) {
                    for (int j = 0; j < stickerCategories.size(); j++) {
                        stickerCategories.get(j).selected = false;
                    }
                    stickerCategories.get(i).selected = true;
                    loadStickerList(result);
                    stickerCategoryAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Rebuilds the list from the folders in the sticker directory, each unselected, with path set
     * to folder plus "/thumb.png" whether or not that file exists; the adapter shows a download
     * icon when the thumbnail cannot be decoded. Order follows File.listFiles, which does not
     * promise any order.
     */
    public final void refreshStickerCategories() {
        stickerCategories.clear();
        File stickerRootFile = new File(AppHelper.getInstance().getStickerDir(EditImageActivity.this));
        for (File stickerCategoryFile : stickerRootFile.listFiles()) {
            stickerCategories.add(new StickerCategory(stickerCategoryFile.getAbsolutePath() + "/thumb.png", false));
        }
    }

    /**
     * The folder is stickerDir + "/" + name, e.g. "Love Sticker" gives ".../Love Sticker". The
     * path list is cleared first, so a name that is not a directory leaves it empty. Files whose
     * absolute path contains "thumb" are skipped, which keeps the category's thumb.png out of the
     * list.
     */
    public void loadStickerList(String categoryName) {
        selectedFolder = categoryName;
        stickerPaths.clear();
        File stickerListFolder = new File(AppHelper.getInstance().getStickerDir(this) + "/" + selectedFolder);
        if (stickerListFolder.isDirectory()) {
            for (File sticker : stickerListFolder.listFiles()) {
                if (!sticker.getAbsolutePath().contains("thumb")) {
                    stickerPaths.add(sticker.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Undoes whatever the open panel did. Panel cases clear the uncommitted preview, move the
     * panel down and the tool bar up, show the save controls and fall through to reset currentTool
     * to NONE; STICKER handles its own reset, NONE and EDIT_PHOTO ask before leaving, and other
     * tool values use the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (currentTool == null) {
            return;
        }
        try {
            switch (currentTool) {
                case ADJUST: {
                    // An empty effect removes the adjust preview; changes reach the bitmap only
                    // through the save button's ApplyFilterTask.
                    imageProcessor.editorView.setFilterEffect("");
                    compareAdjustView.setVisibility(View.GONE);
                    slideDown(adjustLayout);
                    slideUp(toolMenuLayout);
                    showSaveControls();
                    break;
                }
                case TEXT: {
                    // Text items live in the same sticker list; committed ones were merged into
                    // the bitmap and removed by ApplyStickersTask, so clearing here drops only the
                    // uncommitted text.
                    if (!photoEditorView.getStickers().isEmpty()) {
                        photoEditorView.getStickers().clear();
                        photoEditorView.setHandlingSticker(null);
                    }
                    slideDown(textControlLayout);
                    addTextButton.setVisibility(View.GONE);
                    photoEditorView.setHandlingSticker(null);
                    slideUp(toolMenuLayout);
                    photoEditorView.controlsHidden = true;
                    photoEditorView.invalidate();
                    showSaveControls();
                    break;
                }
                // Back works in steps here: with no stickers the panel closes; with stickers and
                // the sticker list still showing (add button hidden), only the list is hidden and
                // the add button shown; with the add button showing, the uncommitted stickers are
                // dropped and the panel closes. The middle step leaves currentTool as STICKER.
                case STICKER: {
                    if (photoEditorView.getStickers().size() <= 0) {
                        slideDown(stickerLayout);
                        addStickerButton.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(toolMenuLayout);
                        photoEditorView.controlsHidden = true;
                        photoEditorView.invalidate();
                        currentTool = ToolType.NONE;
                    } else if (addStickerButton.getVisibility() != View.VISIBLE) {
                        stickerListWrap.setVisibility(View.GONE);
                        addStickerButton.setVisibility(View.VISIBLE);
                    } else {
                        photoEditorView.getStickers().clear();
                        addStickerButton.setVisibility(View.GONE);
                        slideDown(stickerLayout);
                        photoEditorView.setHandlingSticker(null);
                        slideUp(toolMenuLayout);
                        photoEditorView.controlsHidden = true;
                        photoEditorView.invalidate();
                        currentTool = ToolType.NONE;
                    }
                    showSaveControls();
                    return;
                }
                case FILTER: {
                    slideDown(filterLayout);
                    slideUp(toolMenuLayout);
                    showSaveControls();
                    imageProcessor.editorView.setFilterEffect("");
                    compareFilterView.setVisibility(View.GONE);
                    // FilterThumbTask hands this same list object to the filter adapter, so
                    // clearing it empties the adapter's data too. The adapter is set only once
                    // thumbnails exist, hence the null check.
                    filterThumbs.clear();
                    if (filterRecycler.getAdapter() != null)
                        filterRecycler.getAdapter().notifyDataSetChanged();
                    break;
                }
                case OVERLAY: {
                    imageProcessor.editorView.setFilterEffect("");
                    compareOverlayView.setVisibility(View.GONE);
                    overlayThumbs.clear();
                    slideUp(toolMenuLayout);
                    slideDown(overlayLayout);
                    showSaveControls();
                    overlayRecycler.getAdapter().notifyDataSetChanged();
                    break;
                }
                // From the tool bar itself, or from EDIT_PHOTO, leaving needs confirmation through
                // the discard dialog.
                case NONE:
                case EDIT_PHOTO:
                    showDiscardDialog();
                    return;
                default:
                    super.onBackPressed();
                    return;
            }
            currentTool = ToolType.NONE;
        } catch (Exception e) {


        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry extras: SELECTED_PHOTOS is the photo path, and the
        // boolean and int extras fall back to their defaults. Setup ends by starting
        // LoadImageTask, after the views, icons, sticker categories, native image callback and
        // image processor are ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.ad_native_banner));
        instance = EditImageActivity.this;
        Bundle extras = getIntent().getExtras();
        isFromMagic = extras.getBoolean("KEY_IS_FROM_MAGICALLY", false);
        selectedPhotos = extras.getString("SELECTED_PHOTOS");
        fromOption = extras.getBoolean("no", false);
        selectedPos = extras.getInt("selectedPos", 0);
        Context context = getApplicationContext();
        toolAdapter = new ToolAdapter(this, context);
        stickerListWrap = findViewById(R.id.wrapStickerList);
        photoEditorView = findViewById(R.id.photoEditorView);
        // Kept invisible until fitPhotoView has sized it to the image; the loading view covers the
        // screen until then.
        photoEditorView.setVisibility(View.INVISIBLE);
        toolRecycler = findViewById(R.id.rvConstraintTools);
        toolMenuLayout = findViewById(R.id.layoutMenuOption);
        filterRecycler = findViewById(R.id.rvFilterView);
        overlayRecycler = findViewById(R.id.rvOverlayView);
        adjustRecycler = findViewById(R.id.rvAdjustView);
        ConstraintLayout containerView = findViewById(R.id.rootView);
        filterLayout = findViewById(R.id.filterLayout);
        overlayLayout = findViewById(R.id.overlayLayout);
        adjustLayout = findViewById(R.id.adjustLayout);
        stickerLayout = findViewById(R.id.stickerLayout);
        textControlLayout = findViewById(R.id.textControl);
        filterIntensityBar = findViewById(R.id.filterIntensity);
        overlayIntensityBar = findViewById(R.id.overlayIntensity);
        stickerAlphaBar = findViewById(R.id.stickerAlpha);
        stickerAlphaBar.setVisibility(View.GONE);
        photoViewWrap = findViewById(R.id.wrap_photo_view);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        saveButton = findViewById(R.id.save);
        saveControlLayout = findViewById(R.id.saveControl);
        saveButton.setOnClickListener(new CropSaveClickListener(this));
        compareAdjustView = findViewById(R.id.compareAdjust);
        compareAdjustView.setOnTouchListener(compareTouchListener);
        compareAdjustView.setVisibility(View.GONE);
        compareFilterView = findViewById(R.id.compareFilter);
        compareFilterView.setOnTouchListener(compareTouchListener);
        compareFilterView.setVisibility(View.GONE);
        compareOverlayView = findViewById(R.id.compareOverlay);
        compareOverlayView.setOnTouchListener(compareTouchListener);
        compareOverlayView.setVisibility(View.GONE);

        findViewById(R.id.exitEditMode).setOnClickListener(new BackClickListener(this));
        stickerAlphaBar.setOnSeekBarChangeListener(new StickerOpacityListener(this));
        addStickerButton = findViewById(R.id.addNewSticker);
        addStickerButton.setVisibility(View.GONE);
        addStickerButton.setOnClickListener(new SlideUpClickListener(this));
        addTextButton = findViewById(R.id.addNewText);
        addTextButton.setVisibility(View.GONE);
        addTextButton.setOnClickListener(new StickerAddClickListener(this));
        adjustLevelBar = findViewById(R.id.adjustLevel);
        adjustLevelBar.setOnSeekBarChangeListener(new AdjustLevelListener(this));

        // Sticker controls come in pairs sharing the same number and event name: a common
        // background drawable and a foreground icon, each with its own event listener instance.
        Drawable drawableClose = getResources().getDrawable(R.drawable.photo_edit_stic_close, null);
        StickerIcon closeItem = new StickerIcon(drawableClose, 0, "REMOVE");
        closeItem.eventListener = new DeleteStickerEvent();
        Drawable drawableCloseBg = getResources().getDrawable(R.drawable.photo_edit_stic_icon_bg, null);
        StickerIcon closeBgItem = new StickerIcon(drawableCloseBg, 0, "REMOVE");
        closeBgItem.eventListener = new DeleteStickerEvent();
        Drawable drawableZoom = ContextCompat.getDrawable(this, R.drawable.photo_edit_stic_scale);
        StickerIcon zoomItem = new StickerIcon(drawableZoom, 3, "ZOOM");
        zoomItem.eventListener = new ZoomStickerEvent();
        Drawable drawableZoomBg = ContextCompat.getDrawable(this, R.drawable.photo_edit_stic_icon_bg);
        StickerIcon zoomBgItem = new StickerIcon(drawableZoomBg, 3, "ZOOM");
        zoomBgItem.eventListener = new ZoomStickerEvent();

        Drawable drawableFlip = ContextCompat.getDrawable(this, R.drawable.photo_edit_stic_flip);
        StickerIcon flipItem = new StickerIcon(drawableFlip, 1, "FLIP");
        flipItem.eventListener = new FlipStickerEvent();
        Drawable drawableFlipBg = ContextCompat.getDrawable(this, R.drawable.photo_edit_stic_icon_bg);
        StickerIcon flipBgItem = new StickerIcon(drawableFlipBg, 1, "FLIP");
        flipBgItem.eventListener = new FlipStickerEvent();
        Drawable drawableRotate = ContextCompat.getDrawable(this, R.drawable.photo_edit_stic_rotate);
        // The ROTATE pair uses ZoomStickerEvent and the same number as the ZOOM pair.
        StickerIcon rotateItem = new StickerIcon(drawableRotate, 3, "ROTATE");
        rotateItem.eventListener = new ZoomStickerEvent();
        Drawable drawableRotateBg = ContextCompat.getDrawable(this, R.drawable.photo_edit_stic_icon_bg);
        StickerIcon rotateBgItem = new StickerIcon(drawableRotateBg, 3, "ROTATE");
        rotateBgItem.eventListener = new ZoomStickerEvent();
        Drawable drawableEdit = ContextCompat.getDrawable(this, R.drawable.photo_edit_stic_edit);
        StickerIcon editItem = new StickerIcon(drawableEdit, 1, "EDIT");
        editItem.eventListener = new EditStickerEvent();
        Drawable drawableEditBg = ContextCompat.getDrawable(this, R.drawable.photo_edit_stic_icon_bg);
        StickerIcon editBgItem = new StickerIcon(drawableEditBg, 1, "EDIT");
        editBgItem.eventListener = new EditStickerEvent();
        Drawable drawableAlign = ContextCompat.getDrawable(this, R.drawable.photo_edit_stic_center);
        StickerIcon alignItem = new StickerIcon(drawableAlign, 2, "ALIGN_HORIZONTALLY");
        alignItem.eventListener = new AlignStickerEvent();
        Drawable drawableAlignBg = ContextCompat.getDrawable(this, R.drawable.photo_edit_stic_icon_bg);
        StickerIcon alignBgItem = new StickerIcon(drawableAlignBg, 2, "ALIGN_HORIZONTALLY");
        alignBgItem.eventListener = new AlignStickerEvent();
        // For every control the background item is listed just before its foreground item.
        photoEditorView.setIcons(Arrays.asList(closeBgItem, closeItem, zoomBgItem, zoomItem, flipBgItem, flipItem, editBgItem, editItem, rotateBgItem, rotateItem, alignBgItem, alignItem));
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditorView.controlsHidden = false;
        photoEditorView.invalidate();
        photoEditorView.drawEnabled = true;
        photoEditorView.postInvalidate();
        photoEditorView.stickerListener = new StickerEventListener(this);
        // Both intensity bars share the FilterIntensityListener class, one instance each.
        filterIntensityBar.setOnSeekBarChangeListener(new FilterIntensityListener(this));
        overlayIntensityBar.setOnSeekBarChangeListener(new FilterIntensityListener(this));
        stickerListWrap.setVisibility(View.GONE);
        stickerMoreLayout = findViewById(R.id.stickerMore);
        stickerMoreLayout.setOnClickListener(new StickerStoreClickListener(this));
        stickerCategoryRecycler = findViewById(R.id.rvcat_strickers);
        stickerCategoryRecycler.setLayoutManager(new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // The bundled "Love Sticker.zip" is extracted into the sticker directory before the
        // categories are read, so the default category exists when the list is built.
        AppHelper.getInstance().extractAsset(this, "Love Sticker", "Love Sticker.zip", AppHelper.getInstance().getStickerDir(this));
        refreshStickerCategories();
        loadStickerList("Love Sticker");
        // The folder loaded on the line above is the selected category.
        for (StickerCategory category : stickerCategories) {
            // Only the category whose thumbnail is ".../Love Sticker/thumb.png" is flagged,
            // matching the folder just loaded.
            category.selected = category.path.endsWith("/Love Sticker/thumb.png");
        }
        stickerCategoryAdapter = new StickerCategoryAdapter();
        stickerCategoryRecycler.setAdapter(stickerCategoryAdapter);

        // Set before any filter config is processed, so images named in configs are read from
        // assets.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        // Below API 26 the window does not resize or pan for the soft keyboard.
        if (Build.VERSION.SDK_INT < 26) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        LinearLayoutManager linearLayout = new LinearLayoutManager(EditImageActivity.this, LinearLayoutManager.HORIZONTAL, false);
        toolRecycler.setLayoutManager(linearLayout);
        toolRecycler.setAdapter(toolAdapter);
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setHasFixedSize(true);
        overlayRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        overlayRecycler.setHasFixedSize(true);
        // Adjust options are laid out four to a row.
        adjustRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        adjustRecycler.setHasFixedSize(true);
        adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
        adjustRecycler.setAdapter(adjustAdapter);
        ImageProcessor.Builder builder = new ImageProcessor.Builder(this, photoEditorView);
        builder.enabled = true;
        imageProcessor = new ImageProcessor(builder, null);
        // The panels start transparent. Their height is known only after layout, so the slide-down
        // is posted to run after it, and one second later they become opaque, by which time they
        // have been moved down out of their starting place.
        adjustLayout.setAlpha(0);
        filterLayout.setAlpha(0);
        stickerLayout.setAlpha(0);
        textControlLayout.setAlpha(0);
        overlayLayout.setAlpha(0);
        findViewById(R.id.activitylayout).post(new Runnable() {
            @Override
            public void run() {
                slideDown(adjustLayout);
                slideDown(filterLayout);
                slideDown(stickerLayout);
                slideDown(textControlLayout);
                slideDown(overlayLayout);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustLayout.setAlpha(1);
                filterLayout.setAlpha(1);
                stickerLayout.setAlpha(1);
                textControlLayout.setAlpha(1);
                overlayLayout.setAlpha(1);
            }
        }, 1000);

        // Mode 0 is Context.MODE_PRIVATE; the stored keyboard height is reset to 0 each time the
        // activity is created.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("height_of_keyboard", 0);
        edit.apply();
        pref = getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0);
        // When "is_purchased" is set, the photo wrapper gets a 5 dp top margin.
        if (pref.getBoolean("is_purchased", false)) {
            ((ConstraintLayout.LayoutParams) photoViewWrap.getLayoutParams()).topMargin = AppUtils.dpToPx(getApplicationContext(), 5);
        }
        // Uses the same SELECTED_PHOTOS path stored in selectedPhotos; the task shows the image or
        // finishes the activity on failure.
        new LoadImageTask().execute(extras.getString("SELECTED_PHOTOS"));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the tool's panel in place of the tool bar. Filter and overlay panels open once their
     * thumbnails are made; text opens the add-text dialog at once.
     */
    @Override
    public void onToolSelected(ToolType toolType) {
        // currentTool is set below as soon as the panel is requested, even for FILTER and OVERLAY,
        // whose panels open only when their thumbnail tasks finish.
        switch (toolType) {
            case FILTER:
                new FilterThumbTask().execute();
                break;
            case OVERLAY:
                new OverlayThumbTask().execute();
                break;
            case ADJUST:
                // A fresh adapter each time resets all adjust levels, and its combined config
                // becomes the preview at once.
                adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
                adjustRecycler.setAdapter(adjustAdapter);
                imageProcessor.editorView.setFilterEffect(adjustAdapter.getFilterConfig());
                // Syncs the level bar with the first adjust item, the one shown as selected when
                // the panel opens.
                onAdjustChanged(adjustAdapter.items.get(0));
                slideDown(toolMenuLayout);
                slideUp(adjustLayout);
                compareAdjustView.setVisibility(View.VISIBLE);
                break;
            case STICKER:
                slideDown(toolMenuLayout);
                slideUp(stickerLayout);
                stickerListWrap.setVisibility(View.VISIBLE);
                addStickerButton.setVisibility(View.GONE);
                photoEditorView.controlsHidden = false;
                break;
            case TEXT:
                slideDown(toolMenuLayout);
                slideUp(textControlLayout);
                addTextButton.setVisibility(View.VISIBLE);
                photoEditorView.controlsHidden = false;
                // Fires the add-text button's own click handler so the text dialog opens without a
                // second tap.
                new StickerAddClickListener(this).onClick(addTextButton);
                break;
            // Other tool values change nothing: the save button stays and currentTool keeps its
            // old value.
            default:
                return;
        }
        hideSaveButton();
        currentTool = toolType;
    }

    @Override
    public void onOverlaySelected(int position, String config) {
        // Overlays use the same preview path as filters; the position is not needed because the
        // config string carries the effect.
        onFilterSelected(config);
    }

    /** Previews the picked preset at full strength. */
    @Override
    public void onFilterSelected(String config) {
        // Only the GL preview changes; the bitmap stays as it was until a save button runs
        // ApplyFilterTask.
        imageProcessor.editorView.setFilterEffect(config);
        (currentTool == ToolType.OVERLAY ? overlayIntensityBar : filterIntensityBar).setProgress(100);
    }

    public void onAdjustChanged(AdjustAdapter.AdjustItem adjustItem) {
        // The item's progress is scaled by the bar's maximum and truncated, e.g. 0.5 with a
        // maximum of 100 sets the bar to 50.
        adjustLevelBar.setProgress((int) (adjustItem.progress * adjustLevelBar.getMax()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Every close button shows the save controls and then behaves exactly like a back
            // press for the open panel.
            case R.id.imgCloseAdjust:
            case R.id.imgCloseFilter:
            case R.id.imgCloseOverlay:
            case R.id.imgCloseSticker:
            case R.id.imgCloseText:
                showSaveControls();
                onBackPressed();
                return;
            case R.id.imgSaveAdjust:
                // The task renders what the GL view shows, with the adjust preview, into a new
                // bitmap; the panel is put away at once while the task runs behind the loading
                // view.
                new ApplyFilterTask().execute();
                compareAdjustView.setVisibility(View.GONE);
                slideDown(adjustLayout);
                slideUp(toolMenuLayout);
                showSaveControls();
                currentTool = ToolType.NONE;
                return;
            case R.id.imgSaveFilter:
                new ApplyFilterTask().execute();
                compareFilterView.setVisibility(View.GONE);
                slideDown(filterLayout);
                slideUp(toolMenuLayout);
                showSaveControls();
                currentTool = ToolType.NONE;
                return;
            case R.id.imgSaveOverlay:
                new ApplyFilterTask().execute();
                slideDown(overlayLayout);
                slideUp(toolMenuLayout);
                compareOverlayView.setVisibility(View.GONE);
                showSaveControls();
                currentTool = ToolType.NONE;
                return;
            case R.id.imgSaveSticker:
                // The selected sticker and its controls are cleared before the merge. With no
                // stickers nothing is rendered and the image stays as it is.
                photoEditorView.setHandlingSticker(null);
                photoEditorView.controlsHidden = true;
                photoEditorView.invalidate();
                stickerAlphaBar.setVisibility(View.GONE);
                addStickerButton.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    new ApplyStickersTask().execute();
                }
                slideDown(stickerLayout);
                slideUp(toolMenuLayout);
                showSaveControls();
                currentTool = ToolType.NONE;
                return;
            case R.id.imgSaveText:
                photoEditorView.setHandlingSticker(null);
                photoEditorView.controlsHidden = true;
                photoEditorView.invalidate();
                addTextButton.setVisibility(View.GONE);
                if (!photoEditorView.getStickers().isEmpty()) {
                    new ApplyStickersTask().execute();
                }
                slideDown(textControlLayout);
                slideUp(toolMenuLayout);
                showSaveControls();
                currentTool = ToolType.NONE;
                return;

        }


    }

    public final void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setMessage(R.string.dialog_discard_title);
        builder.setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A null tool makes any further back press return straight away while the activity
                // finishes.
                currentTool = null;
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons when shown, so the colours are set after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.DKGRAY);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    /**
     * Moves the view down by its current height; a view that has not been laid out yet has height
     * 0 and does not move.
     */
    public void slideDown(View view) {
        ObjectAnimator.ofFloat(view, "translationY", new float[]{0, view.getHeight()}).start();
    }

    /**
     * Always starts from one full height below and ends at the view's laid-out position, whatever
     * its current offset.
     */
    public void slideUp(View view) {
        ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getHeight(), 0}).start();
    }

    public void setLoading(boolean loading) {
        if (loading) {
            // FLAG_NOT_TOUCHABLE stops the window from taking touch events, so nothing can be
            // tapped while a task runs; each task sets loading in onPreExecute and clears it when
            // done.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showSaveControls() {
        saveControlLayout.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the save button; the surrounding save layout stays visible.
     */
    public void hideSaveButton() {
        saveButton.setVisibility(View.GONE);
    }

    /**
     * Sizes the editor view to the image's shape inside the wrapper 300 ms after the call, then
     * shows it and ends loading, including when sizing throws.
     */
    public void fitPhotoView() {
        photoEditorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Display display = EditImageActivity.this.getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    int screenWidth = point.x;
                    int height = EditImageActivity.this.photoViewWrap.getHeight();
                    float viewportHeight = photoEditorView.getGLSurfaceView().getRenderViewport().height;
                    float viewportWidth = photoEditorView.getGLSurfaceView().getRenderViewport().width;
                    // Fit the editor view into the wrapper keeping the image's aspect ratio
                    if ((int) (screenWidth * viewportHeight / viewportWidth) <= height) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        photoEditorView.setLayoutParams(layoutParams);
                    } else {
                        // Example: a 1080 px wide screen, a 1500 px tall wrapper and a 750x1500
                        // viewport give 1080*1500/750 = 2160 > 1500, so the view is 1500*750/1500
                        // = 750 px wide and fills the height; a 1000x750 viewport gives 810 <=
                        // 1500, so the view fills the width instead.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (height * viewportWidth / viewportHeight), RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        photoEditorView.setLayoutParams(layoutParams);
                    }
                    photoEditorView.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                setLoading(false);
            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Writes the edited bitmap under the app's cache directory in a "Photo" folder, has the media
     * scanner index it, and opens the result screen with its path.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            setLoading(true);
        }

        @Override
        protected String doInBackground(Void... params) {
            Bitmap currentBitmap = photoEditorView.getCurrentBitmap();
            String str = "";
            File externalStorage = Environment.getExternalStorageDirectory();
            if (!MyApplication.instance.cacheDir.exists()) {
                MyApplication.instance.cacheDir.mkdirs();
            }
            File photoDir = new File(MyApplication.instance.cacheDir.getAbsolutePath(), "Photo");
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            // The name has second precision, so two saves in the same second get the same name and
            // FileOutputStream replaces the earlier file.
            String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
            // The extension follows AppHelper's imageExtension, and the bytes below follow the
            // extension, at quality 100.
            if (AppHelper.getInstance().imageExtension.equalsIgnoreCase(".JPG")) {
                str = "ediitor_" + format + ".jpg";
            } else {
                str = "ediitor_" + format + ".png";
            }
            File outputFile = new File(photoDir.getPath() + File.separator + str);
            // With no external storage directory, outputFile is null, the scan call below throws, and
            // null is returned, which leads to the error toast. A failed write returns null too.
            if (externalStorage == null) {
                outputFile = null;
            } else {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    currentBitmap.compress(str.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    return null;
                } catch (IOException e) {
                    return null;
                }
            }
            try {
                // scanFile only queues the scan; the path is returned without waiting for
                // MediaScanListener to be called.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputFile.getAbsolutePath()}, null, MediaScanListener.INSTANCE);
                return outputFile.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String str) {
            setLoading(false);
            // On failure the user stays in the editor; on success the result activity is started
            // and this one stays open underneath.
            if (str == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            } else {
                Activity activity = EditImageActivity.this;
                Intent intent = new Intent(activity, PS_SinglePhotoVideoActivity.class);
                intent.putExtra("processedImagePath", str);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Commits the current GL preview by rendering it into a new bitmap and making that bitmap the
     * image source.
     */
    public class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {

        public ApplyFilterTask() {
        }

        @Override
        protected void onPreExecute() {
            setLoading(true);
        }


        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap[] bitmapArr = {null};
            PhotoEditorView editorView = EditImageActivity.photoEditorView;
            // The holder fills bitmapArr[0] when the render finishes; the worker waits for that by
            // checking every 100 ms.
            BitmapResultHolder resultHolder = new BitmapResultHolder(this, bitmapArr);
            // The rendered bitmap is captured on the GL thread
            if (editorView.glSurfaceView.getVisibility() == View.VISIBLE) {
                ImageGLSurfaceView glView = editorView.glSurfaceView;
                RenderTask renderTask = new RenderTask(editorView, resultHolder);
                glView.queueEvent(new GLEventTask(glView, renderTask));
            }
            while (bitmapArr[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return bitmapArr[0];
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            EditImageActivity.photoEditorView.setImageSource(bitmap);
            // The effect is now part of the bitmap, so the preview effect is cleared rather than
            // applied a second time.
            EditImageActivity.photoEditorView.setFilterEffect("");
            setLoading(false);
        }
    }

    /**
     * Merges the stickers on the view into the image: the GL preview is hidden while the image
     * processor produces a bitmap, which then becomes the new source.
     */
    public class ApplyStickersTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            photoEditorView.getGLSurfaceView().setAlpha(0);
            setLoading(true);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap[] bitmapArr = {null};
            while (bitmapArr[0] == null) {
                try {
                    // If process throws, the outer loop calls it again; once it returns, the inner
                    // loop waits every 100 ms for the holder to fill the array.
                    imageProcessor.process(new StickerBitmapResultHolder(this, bitmapArr));
                    while (bitmapArr[0] == null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                } catch (Exception e) {

                }
            }
            return bitmapArr[0];
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            photoEditorView.setImageSource(bitmap);
            // The stickers are now part of the bitmap, so the list is emptied and they are not
            // drawn twice.
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1);
            EditImageActivity.this.setLoading(false);
            // The new bitmap may change the viewport, so the view is fitted again after loading
            // ends.
            EditImageActivity.this.fitPhotoView();
        }
    }

    /**
     * Makes one small preview per filter config from the current image, off the main thread, then
     * opens the filter panel with them.
     */
    public class FilterThumbTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            setLoading(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A fresh list: the filter list's adapter may still hold the old one.
            List<Bitmap> thumbs = filterThumbs = new ArrayList<>();
            // extractThumbnail scales and centre-crops the current image to 100x100, so every
            // preview uses the same small source.
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            ArrayList<Bitmap> results = new ArrayList<>();
            // The native handler renders with OpenGL, so the context from EglHelper is made
            // current on this worker thread first. If that fails, the error is read and rendering
            // goes ahead anyway.
            EglHelper eglHelper = EglHelper.create();
            EGL10 egl = eglHelper.egl;
            EGLDisplay eglDisplay = eglHelper.eglDisplay;
            EGLSurface eglSurface = eglHelper.eglSurface;
            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglHelper.eglContext)) {
                eglHelper.egl.eglGetError();
            }
            CGEImageHandler handler = new CGEImageHandler();
            handler.initWithBitmap(thumbnail);
            // One handler is reused: each config replaces the previous filter and is rendered from
            // the same source, giving results in config order, so thumbnail i belongs to config i.
            for (OverlayEffects.EffectConfig effect : OverlayEffects.filterConfigs) {
                handler.setFilterWithConfig(effect.config);
                handler.processFilters();
                results.add(handler.getResultBitmap());
            }
            eglHelper.release();
            // The results are added only after the loop and after the EGL context is released.
            thumbs.addAll(results);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // A new adapter per run pairs the thumbnails with the config list it was made from;
            // the panel opens only now, with the bar reset to full strength.
            filterRecycler.setAdapter(new OverlayAdapter(filterThumbs, EditImageActivity.this, getApplicationContext(), Arrays.asList(OverlayEffects.filterConfigs)));
            EditImageActivity.this.slideDown(toolMenuLayout);
            EditImageActivity.this.slideUp(filterLayout);
            compareFilterView.setVisibility(View.VISIBLE);
            filterIntensityBar.setProgress(100);
            setLoading(false);
        }
    }

    /**
     * Same steps as FilterThumbTask, using OverlayEffects.overlayConfigs and the overlay panel.
     */
    public class OverlayThumbTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            setLoading(true);
        }


        @Override
        protected Void doInBackground(Void... params) {
            // A fresh list for the same reason as in FilterThumbTask.
            List<Bitmap> thumbs = overlayThumbs = new ArrayList<>();
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(photoEditorView.getCurrentBitmap(), 100, 100);
            ArrayList<Bitmap> results = new ArrayList<>();
            EglHelper eglHelper = EglHelper.create();
            EGL10 egl = eglHelper.egl;
            EGLDisplay eglDisplay = eglHelper.eglDisplay;
            EGLSurface eglSurface = eglHelper.eglSurface;
            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglHelper.eglContext)) {
                eglHelper.egl.eglGetError();
            }
            CGEImageHandler handler = new CGEImageHandler();
            handler.initWithBitmap(thumbnail);
            for (OverlayEffects.EffectConfig effect : OverlayEffects.overlayConfigs) {
                handler.setFilterWithConfig(effect.config);
                handler.processFilters();
                results.add(handler.getResultBitmap());
            }
            eglHelper.release();
            thumbs.addAll(results);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The overlay adapter gets the overlay thumbnails and configs; the overlay bar is
            // reset to full strength.
            overlayRecycler.setAdapter(new OverlayAdapter(overlayThumbs, EditImageActivity.this, getApplicationContext(), Arrays.asList(OverlayEffects.overlayConfigs)));
            EditImageActivity.this.slideDown(toolMenuLayout);
            EditImageActivity.this.slideUp(overlayLayout);
            compareOverlayView.setVisibility(View.VISIBLE);
            overlayIntensityBar.setProgress(100);
            setLoading(false);
        }
    }

    /**
     * Decodes the photo path off the main thread, limits its size, applies its EXIF orientation
     * and hands the bitmap to the editor view.
     */
    public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            setLoading(true);
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            Bitmap bitmap;
            try {
                Uri fromFile = Uri.fromFile(new File(paths[0]));
                Bitmap source = MediaStore.Images.Media.getBitmap(getContentResolver(), fromFile);
                float width = (float) source.getWidth();
                float height = (float) source.getHeight();
                // Scale down so that neither side is larger than 1280 px
                float scale = Math.max(width / 1280.0f, height / 1280.0f);
                if (scale > 1.0f) {
                    source = Bitmap.createScaledBitmap(source, (int) (width / scale), (int) (height / scale), false);
                }
                // The EXIF orientation is read from the same path and defaults to normal; when
                // rotation returns a new bitmap, the unrotated one is recycled.
                bitmap = AppUtils.rotateBitmap(source, new ExifInterface(paths[0]).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                if (bitmap != source) {
                    source.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            photoEditorView.setImageSource(bitmap);
            // fitPhotoView sizes and shows the view and clears the loading state started in
            // onPreExecute.
            fitPhotoView();
        }
    }

    /**
     * Lists the sticker categories by thumbnail. Binding a selected category also loads that
     * category's stickers into stickerPaths.
     */
    public class StickerCategoryAdapter extends RecyclerView.Adapter {
        /**
         * Gives outside code, such as the item click listener that receives this adapter, access
         * to the enclosing activity.
         */
        public final EditImageActivity activity = EditImageActivity.this;

        public StickerCategoryAdapter() {
        }

        @Override
        public int getItemCount() {
            return stickerCategories.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final StickerCategoryHolder stickerCategoryHolder = (StickerCategoryHolder) holder;
            // The thumbnail is decoded from its file on every bind; a missing or unreadable file
            // gives null and the download icon.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(stickerCategories.get(position).path).getAbsolutePath());

            if (bitmap != null) {
                stickerCategoryHolder.icon.setImageBitmap(bitmap);
            } else {
                stickerCategoryHolder.icon.setImageDrawable(getDrawable(R.drawable.download));
            }
            holder.itemView.setOnClickListener(new StickerCategoryClickListener(this, position));
            if (stickerCategories.get(position).selected) {
                // The category name is the folder holding the thumbnail.
                loadStickerList(new File(stickerCategories.get(position).path).getParentFile().getName());
            }
            stickerCategoryHolder.icon.setBackground(getResources().getDrawable(R.drawable.sticker_bg_unselected));
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerCategoryHolder(getLayoutInflater().inflate(R.layout.stickercart_list_item, parent, false));
        }

        public class StickerCategoryHolder extends RecyclerView.ViewHolder {
            /**
             * The image view that shows the category thumbnail.
             */
            public ImageView icon;

            public StickerCategoryHolder(View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.item_sticker_category);
            }
        }
    }

    /**
     * A category's thumb.png path, whose parent folder holds its stickers, plus whether it is the
     * selected one.
     */
    public class StickerCategory {
        public String path;
        public boolean selected;

        public StickerCategory(String path, boolean selected) {
            this.path = path;
            this.selected = selected;
        }
    }


}
