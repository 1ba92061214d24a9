/*
 * Robolectric tests, with native graphics, for the sticker and text tools of EditImageActivity,
 * built on helpers inherited from EditorTestSupport. The tests pick a tool by its index in the
 * tool bar (3 is stickers and 4 is text, in the order EditorTest checks). Touches are sent
 * straight to the static photoEditorView, and the looper is idled after each one. The four handle
 * corners from getMappedCorners are x,y pairs, and the tests show what each does. The first corner
 * deletes. The second flips a drawable sticker or reopens the text dialog. The third recenters
 * horizontally, and dragging the fourth scales.
 */
package com.dravotor.videoeditor.photovideomaker.EditPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dialogs.StickerSelectorDialog;
import sticker.DrawableSticker;
import sticker.ItemSticker;
import sticker.Sticker;
import tools.ToolType;
import utils.AppHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorTestSupport.DecodingMediaStore.class)
public class EditorStickerTest extends EditorTestSupport {

    /**
     * The down time is 0 and the event time is now; idling after each event lets the handlers and
     * any redraw run before the caller reads sticker state.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A DOWN and UP at the same point with no MOVE, which the editor view treats as a tap on
     * whatever handle lies there.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Opens the sticker tool, taps the first pack and picks its first sticker in the list dialog. */
    private static Sticker pickSticker(EditImageActivity activity) {
        // Index 3 opens the sticker tool, as in the tool order that EditorTest checks.
        tool(activity, 3);
        clickItem(activity.stickerCategoryRecycler, 0);
        // The sticker grid lives inside the list dialog's view, which exists only after the
        // category click above.
        clickItem((RecyclerView) activity.stickerListDialog.getView().findViewById(R.id.stickerGrid), 0);
        // Takes the first sticker on the view, so callers rely on the view having none before.
        return EditImageActivity.photoEditorView.getStickers().get(0);
    }

    private static StickerSelectorDialog typeAndDone(EditImageActivity activity, String text) {
        StickerSelectorDialog dialog = activity.stickerSelectorDialog;
        // Idling first lets the dialog create its view, so editText and getView() are non-null.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.editText.setText(text);
        ViewGroup root = (ViewGroup) dialog.getView();
        // The done button is taken as the last child of the dialog's root view, so this depends on
        // the layout keeping it last.
        root.getChildAt(root.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void bundledStickerLandsAndItsHandlesMoveFlipFadeAndDelete() throws Exception {
        EditImageActivity activity = openRed();
        Sticker sticker = pickSticker(activity);
        View view = EditImageActivity.photoEditorView;
        assertTrue(sticker instanceof DrawableSticker);
        assertEquals(View.VISIBLE, activity.addStickerButton.getVisibility());
        assertEquals(View.GONE, activity.stickerListWrap.getVisibility());
        // A new sticker starts fully opaque at 255.
        assertEquals(255, activity.stickerAlphaBar.getProgress());

        PointF start = sticker.getMappedCenter();
        touch(view, MotionEvent.ACTION_DOWN, start.x, start.y);
        // A drag that starts on the sticker's body moves it by the same offset, here 30 and 20
        // pixels, within half a pixel.
        touch(view, MotionEvent.ACTION_MOVE, start.x + 30, start.y + 20);
        touch(view, MotionEvent.ACTION_UP, start.x + 30, start.y + 20);
        assertEquals(start.x + 30, sticker.getMappedCenter().x, 0.5f);
        assertEquals(start.y + 20, sticker.getMappedCenter().y, 0.5f);

        float[] corners = sticker.getMappedCorners();
        // The second corner, at indices 2 and 3, flips a drawable sticker.
        tap(view, corners[2], corners[3]);
        assertTrue(sticker.flippedHorizontally);

        corners = sticker.getMappedCorners();
        tap(view, corners[4], corners[5]);
        // The third corner moves the sticker's center to the view's horizontal middle.
        assertEquals(view.getWidth() / 2f, sticker.getMappedCenter().x, 0.5f);

        corners = sticker.getMappedCorners();
        float width = sticker.getMappedBounds().width();
        PointF center = sticker.getMappedCenter();
        touch(view, MotionEvent.ACTION_DOWN, corners[6], corners[7]);
        // Dragging the fourth corner to twice its distance from the center scales about that
        // center, so the width doubles within 1 pixel.
        touch(view, MotionEvent.ACTION_MOVE, center.x + (corners[6] - center.x) * 2, center.y + (corners[7] - center.y) * 2);
        touch(view, MotionEvent.ACTION_UP, center.x + (corners[6] - center.x) * 2, center.y + (corners[7] - center.y) * 2);
        assertEquals(width * 2, sticker.getMappedBounds().width(), 1f);

        activity.stickerAlphaBar.setProgress(100);
        // The bar value goes straight to the drawable's alpha, so 100 on the bar gives alpha 100.
        assertEquals(100, ((DrawableSticker) sticker).drawable.getAlpha());

        corners = sticker.getMappedCorners();
        // The first corner removes the sticker from the view.
        tap(view, corners[0], corners[1]);
        assertTrue(EditImageActivity.photoEditorView.getStickers().isEmpty());
    }

    @Test
    public void savingStickersDrawsThemIntoThePhoto() throws Exception {
        EditImageActivity activity = openRed();
        pickSticker(activity);
        click(activity, R.id.imgSaveSticker);
        Bitmap merged = EditImageActivity.photoEditorView.getCurrentBitmap();
        assertTrue(EditImageActivity.photoEditorView.getStickers().isEmpty());
        assertEquals(200, merged.getWidth());
        // OR-ing in 0xff000000 ignores alpha, so only the color is compared; the center is no
        // longer plain red because the sticker was drawn over it.
        assertNotEquals(Color.RED, merged.getPixel(100, 50) | 0xff000000);
        // Saving also closes the tool.
        assertEquals(ToolType.NONE, activity.currentTool);
    }

    @Test
    public void backClosesTheListThenDropsTheStickers() throws Exception {
        EditImageActivity activity = openRed();
        pickSticker(activity);
        activity.addStickerButton.performClick();
        assertEquals(View.VISIBLE, activity.stickerListWrap.getVisibility());

        // The first back only hides the list; the tool stays open and the unsaved sticker is kept.
        activity.onBackPressed();
        assertEquals(ToolType.STICKER, activity.currentTool);
        assertEquals(1, EditImageActivity.photoEditorView.getStickers().size());
        // The second back closes the tool and discards stickers that were never saved.
        activity.onBackPressed();
        assertEquals(ToolType.NONE, activity.currentTool);
        assertTrue(EditImageActivity.photoEditorView.getStickers().isEmpty());
    }

    @Test
    public void textIsAddedEditedAndLeftAsItWasOnCancel() throws Exception {
        EditImageActivity activity = openRed();
        tool(activity, 4);
        typeAndDone(activity, "Hi");
        ItemSticker text = (ItemSticker) EditImageActivity.photoEditorView.getStickers().get(0);
        assertEquals("Hi", text.item.text);

        float[] corners = text.getMappedCorners();
        // For a text sticker the second corner reopens the dialog with the current text and hides
        // the sticker while it is edited.
        tap(EditImageActivity.photoEditorView, corners[2], corners[3]);
        assertFalse(text.visible);
        assertEquals("Hi", activity.stickerSelectorDialog.editText.getText().toString());
        typeAndDone(activity, "Hello");
        // Editing replaces the text in place, so the view still holds exactly one sticker.
        assertEquals(1, EditImageActivity.photoEditorView.getStickers().size());
        ItemSticker edited = (ItemSticker) EditImageActivity.photoEditorView.getStickers().get(0);
        assertEquals("Hello", edited.item.text);

        // Makes the edited sticker the active one again so that its handles respond to the tap.
        EditImageActivity.photoEditorView.setHandlingSticker(edited);
        corners = edited.getMappedCorners();
        tap(EditImageActivity.photoEditorView, corners[2], corners[3]);
        assertFalse(edited.visible);
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling restores visibility and keeps the text it had before the dialog opened.
        activity.stickerSelectorDialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edited.visible);
        assertEquals("Hello", edited.item.text);
    }

    @Test
    public void packFromTheStoreIsListedAndSelected() throws Exception {
        EditImageActivity activity = openRed();
        // Simulates a downloaded pack: a folder under the sticker directory holding a thumb.png
        // and one sticker image, each an 8x8 PNG.
        File pack = new File(AppHelper.getInstance().getStickerDir(activity), "Cute Pack");
        pack.mkdirs();
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (String name : new String[]{"thumb.png", "cat.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pack, name))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        activity.findViewById(R.id.stickerMore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getComponent().getClassName().endsWith("PS_StickerStoreActivity"));
        // The store returns the pack's folder name in the "result" extra.
        shadowOf(activity).receiveResult(store, Activity.RESULT_OK, new Intent().putExtra("result", "Cute Pack"));

        int selected = 0;
        for (EditImageActivity.StickerCategory category : activity.stickerCategories) {
            selected += category.selected ? 1 : 0;
            // Only the category whose path contains the new pack's folder is selected, so exactly
            // one is counted.
            assertEquals(category.path.contains("Cute Pack"), category.selected);
        }
        assertEquals(1, selected);
        // The thumbnail is not listed as a sticker; only cat.png is.
        assertEquals(1, activity.stickerPaths.size());
        assertTrue(activity.stickerPaths.get(0).endsWith("Cute Pack/cat.png"));
    }
}
