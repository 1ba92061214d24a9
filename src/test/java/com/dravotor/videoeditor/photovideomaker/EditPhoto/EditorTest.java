/*
 * Robolectric tests, with native graphics, for the photo editor EditImageActivity, built on
 * helpers inherited from EditorTestSupport and on tool indices 0-4 in the order ADJUST, FILTER,
 * OVERLAY, STICKER, TEXT. They cover how a photo is loaded (EXIF rotation and downscaling) and
 * opening and closing each panel. They also cover baking adjustments, filters and overlays into
 * the shown bitmap, checked through pixel values. The last tests cover where saving goes: to the
 * single-photo video screen, or back to PS_ArrangeActivity with the edited path replacing the
 * original in MyApplication.imagePaths, or staying put when the crop cannot be written.
 */
package com.dravotor.videoeditor.photovideomaker.EditPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import overlay.OverlayEffects;
import tools.ToolType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorTestSupport.DecodingMediaStore.class)
public class EditorTest extends EditorTestSupport {

    @Test
    public void opensPhotoScaledAndTurnedWithToolsAndStickerPacks() throws Exception {
        File photo = photo("big.jpg", 2000, 1000, Color.BLUE);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // An EXIF 90-degree rotation must be applied when the photo is loaded, so the landscape
        // file shows as portrait.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        EditImageActivity activity = open(photo, true, 0).get();

        Bitmap shown = EditImageActivity.photoEditorView.getCurrentBitmap();
        // After turning, 1000x2000 is scaled so the long side is 1280, a factor of 0.64, giving
        // 640x1280.
        assertEquals(640, shown.getWidth());
        assertEquals(1280, shown.getHeight());
        assertEquals(View.VISIBLE, EditImageActivity.photoEditorView.getVisibility());
        // One entry per tool: adjust, filter, overlay, sticker and text.
        assertEquals(5, activity.toolRecycler.getAdapter().getItemCount());
        assertTrue(activity.stickerCategories.get(0).path.endsWith("Love Sticker/thumb.png"));
    }

    @Test
    public void eachToolOpensItsPanelAndClosesBackToTheToolBar() throws Exception {
        EditImageActivity activity = openRed();
        // Close buttons in the same order as the tools array, so close[i] ends tools[i].
        int[] close = {R.id.imgCloseAdjust, R.id.imgCloseFilter, R.id.imgCloseOverlay, R.id.imgCloseSticker, R.id.imgCloseText};
        ToolType[] tools = {ToolType.ADJUST, ToolType.FILTER, ToolType.OVERLAY, ToolType.STICKER, ToolType.TEXT};
        for (int i = 0; i < tools.length; i++) {
            tool(activity, i);
            assertEquals(tools[i], activity.currentTool);
            // The save button is hidden while any panel is open and comes back when the panel
            // closes.
            assertEquals(View.GONE, activity.saveButton.getVisibility());
            if (tools[i] == ToolType.TEXT) {
                // The text tool opens its dialog at once, so it is dismissed before the panel's
                // close button is clicked.
                activity.stickerSelectorDialog.dismissAllowingStateLoss();
            }
            click(activity, close[i]);
            assertEquals(ToolType.NONE, activity.currentTool);
            assertEquals(View.VISIBLE, activity.saveButton.getVisibility());
        }
    }

    @Test
    public void adjustSliderBrightensAndCompareShowsTheOriginal() throws Exception {
        EditImageActivity activity = open(photo("grey.jpg", 200, 100, Color.GRAY), true, 0).get();
        int before = Color.red(pixel(EditImageActivity.photoEditorView.getCurrentBitmap()));
        tool(activity, 0);
        // The bar runs min..default..max: a quarter is halfway from min to default.
        activity.adjustLevelBar.setProgress(activity.adjustLevelBar.getMax() / 4);
        // The first adjust item's value reads -0.25 for a quarter of the bar's maximum.
        assertEquals(-0.25f, activity.adjustAdapter.items.get(0).value, 0.001f);
        activity.adjustLevelBar.setProgress(activity.adjustLevelBar.getMax());

        View compare = activity.compareAdjustView;
        // Holding the compare view sets the GL preview's alpha to 0 to reveal the original, and
        // releasing sets it back to 1.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0f, EditImageActivity.photoEditorView.getGLSurfaceView().getAlpha(), 0f);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1f, EditImageActivity.photoEditorView.getGLSurfaceView().getAlpha(), 0f);

        click(activity, R.id.imgSaveAdjust);
        int after = Color.red(pixel(EditImageActivity.photoEditorView.getCurrentBitmap()));
        // At full level the red channel of the saved grey pixel must rise by more than 60.
        assertTrue(before + " -> " + after, after > before + 60);
    }

    @Test
    public void sharpenSliderDeepensAnEdge() throws Exception {
        // The left half is dark grey and the right half light grey, so a vertical edge sits at x =
        // 100. PNG keeps these values exact.
        int[] px = new int[200 * 100];
        for (int i = 0; i < px.length; i++) {
            px[i] = i % 200 < 100 ? Color.DKGRAY : Color.LTGRAY;
        }
        File photo = new File(MyApplication.instance.getCacheDir(), "edge.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(px, 200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditImageActivity activity = open(photo, true, 0).get();
        tool(activity, 0);
        // Adjust item 5 is the sharpen control this test drives.
        clickItem(activity.adjustRecycler, 5);
        activity.adjustLevelBar.setProgress(activity.adjustLevelBar.getMax());
        click(activity, R.id.imgSaveAdjust);
        Bitmap shown = EditImageActivity.photoEditorView.getCurrentBitmap();
        int x = shown.getWidth() / 2, y = shown.getHeight() / 2;
        // Sharpening darkens the dark side next to the edge. The pixel at x - 1 must be over 30
        // red levels darker than the flat dark area at x / 2 (99 against 50 for a 200-wide
        // bitmap).
        assertTrue(Color.red(shown.getPixel(x - 1, y)) < Color.red(shown.getPixel(x / 2, y)) - 30);
    }

    @Test
    public void pickedFilterAndOverlayAreBakedIntoThePhoto() throws Exception {
        EditImageActivity activity = openRed();
        tool(activity, 1);
        // One filter entry per entry in OverlayEffects.filterConfigs.
        assertEquals(OverlayEffects.filterConfigs.length, activity.filterRecycler.getAdapter().getItemCount());
        clickItem(activity.filterRecycler, 1); // Mono
        click(activity, R.id.imgSaveFilter);
        int mono = pixel(EditImageActivity.photoEditorView.getCurrentBitmap());
        // A mono filter leaves the red, green and blue channels within 2 of each other.
        assertEquals(Color.red(mono), Color.green(mono), 2);
        assertEquals(Color.red(mono), Color.blue(mono), 2);

        tool(activity, 2);
        clickItem(activity.overlayRecycler, 1); // Sunset, a texture from assets
        // Intensity 50 on the bar blends the texture over the filtered photo.
        activity.overlayIntensityBar.setProgress(50);
        click(activity, R.id.imgSaveOverlay);
        int lit = pixel(EditImageActivity.photoEditorView.getCurrentBitmap());
        // The overlay lifts red by more than 30 over the mono result.
        assertTrue(Color.red(lit) > Color.red(mono) + 30);
    }

    @Test
    public void savingFromTheOptionScreenOpensTheSinglePhotoVideoScreen() throws Exception {
        EditImageActivity activity = openRed();
        click(activity, R.id.save);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dravotor.videoeditor.photovideomaker.Activity.PS_SinglePhotoVideoActivity", next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("processedImagePath"));
        // The saved file name starts with "ediitor_".
        assertTrue(saved.getName().startsWith("ediitor_"));
        int px = pixel(android.graphics.BitmapFactory.decodeFile(saved.getPath()));
        // The decoded file is still strongly red, so the saved image is the edited photo.
        assertTrue(Color.red(px) > 200 && Color.green(px) < 60);
    }

    @Test
    public void editingFromArrangeComesBackWithTheEditedPhotoInItsPlace() throws Exception {
        File photo = photo("b.jpg", 120, 80, Color.GREEN);
        // Three photos, with the one to edit at index 1, so the test can check that only that slot
        // changes.
        MyApplication.instance.imagePaths = new ArrayList<>(Arrays.asList(photo("a.jpg", 90, 90, Color.RED).getPath(), photo.getPath(), photo("c.jpg", 90, 90, Color.BLUE).getPath()));
        PS_ArrangeActivity arrange = Robolectric.buildActivity(PS_ArrangeActivity.class).setup().get();
        clickItem(arrange.recyclerView, 1);
        arrange.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgEdit).performClick();
        // The arrange screen starts the editor for a result, and that same intent is reused to
        // build the editor.
        Intent edit = shadowOf(arrange).getNextStartedActivityForResult().intent;

        ActivityController<EditImageActivity> editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup();
        // Waits until the loading view is gone, which means the photo has been loaded before save
        // is clicked.
        waitFor(() -> editor.get().loadingView.getVisibility() == View.GONE);
        click(editor.get(), R.id.save);
        assertTrue(editor.get().isFinishing());
        // Hands the editor's result back to the arrange screen as the system would.
        shadowOf(arrange).receiveResult(edit, shadowOf(editor.get()).getResultCode(), shadowOf(editor.get()).getResultIntent());

        String edited = MyApplication.instance.imagePaths.get(1);
        // The slot now points at a crop written under the temp folder, keeping the original
        // 120-pixel width.
        assertTrue(edited.contains("/temp/crop/cropped_"));
        assertEquals(120, android.graphics.BitmapFactory.decodeFile(edited).getWidth());
        assertEquals(3, arrange.recyclerView.getAdapter().getItemCount());
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
    }

    @Test
    public void editingFromArrangeKeepsThePhotoAndTheEditorWhenTheCropCannotBeWritten() throws Exception {
        File photo = photo("b.jpg", 120, 80, Color.GREEN);
        MyApplication.instance.imagePaths = new ArrayList<>(Arrays.asList(photo("a.jpg", 90, 90, Color.RED).getPath(), photo.getPath()));
        // A plain file named "crop" stops the crop folder from being created, so writing the
        // edited photo fails.
        File crop = new File(MyApplication.instance.tempDir, "crop");
        crop.getParentFile().mkdirs();
        assertTrue(crop.createNewFile()); // a file where the crop folder should be
        EditImageActivity activity = open(photo, false, 1).get();
        click(activity, R.id.save);
        // On that failure the editor stays open, the list keeps the original path and a toast is
        // shown.
        assertFalse(activity.isFinishing());
        assertEquals(photo.getPath(), MyApplication.instance.imagePaths.get(1));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithNoPanelAsksBeforeDiscarding() throws Exception {
        EditImageActivity activity = openRed();
        // With no panel open, back asks for confirmation before the activity finishes.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // After discarding, currentTool reads null.
        assertEquals(null, activity.currentTool);
    }
}
