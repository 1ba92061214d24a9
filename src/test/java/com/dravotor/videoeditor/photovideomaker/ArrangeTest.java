/*
 * Robolectric tests of PS_ArrangeActivity over three 2000x1000 solid red, green and blue photos.
 * The photos are added through GalleryMediaProvider into cache/picked and put in both imagePaths
 * and selectedPaths. The editor support's MediaStore shadow is active. One test reorders, edits
 * and deletes rows, then checks that Next writes scaled, upright copies to selectedImageDir and
 * opens PS_MultipleImagesActivity. Others cover a photo that can't be decoded, the two-photo
 * minimum, and the "onActivity" mode that ends with RESULT_OK.
 */
package com.dravotor.videoeditor.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MultipleImagesActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity;
import com.dravotor.videoeditor.photovideomaker.EditPhoto.EditorTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorTestSupport.DecodingMediaStore.class)
public class ArrangeTest {
    /**
     * The photos in the order they were made: red, green, blue.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(GalleryMediaProvider.class, "media");
        File dir = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "picked");
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            paths.add(GalleryMediaProvider.addImage(ApplicationProvider.getApplicationContext(), dir, "A", colors[i], 2000, 1000, i));
        }
        // The green photo was taken turned: its EXIF asks for a quarter turn.
        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(paths.get(1));
        // EXIF orientation 6 asks viewers to rotate the image 90° clockwise.
        exif.setAttribute(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // Both lists are fresh copies, so changes the activity makes never alter paths, which the
        // assertions use as the reference.
        MyApplication.instance.imagePaths = new ArrayList<>(paths);
        MyApplication.instance.selectedPaths = new ArrayList<>(paths);
    }

    /**
     * Clicks the row through GalleryTest.clickItem, then returns its view holder for the checks.
     */
    private static RecyclerView.ViewHolder row(PS_ArrangeActivity arrange, int position) {
        GalleryTest.clickItem(arrange.recyclerView, position);
        return arrange.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void reorderDeleteEditThenNextWritesTheImagesAndOpensTheVideoScreen() throws Exception {
        PS_ArrangeActivity arrange = Robolectric.buildActivity(PS_ArrangeActivity.class).setup().get();
        GalleryTest.idle(50);
        // Positions are shown counting from 1, so row 2 reads "3".
        assertEquals("3", ((TextView) row(arrange, 2).itemView.findViewById(R.id.txtPosition)).getText().toString());

        // Drag the first photo onto the second place: the handle starts the drag, the helper moves it.
        row(arrange, 0).itemView.findViewById(R.id.imgMove).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Calls the move callback directly, with onMove followed by clearView, as an
        // ItemTouchHelper would. Green and red swap, giving green, red, blue.
        dragdrop.ItemMoveCallback drag = new dragdrop.ItemMoveCallback(arrange.adapter);
        RecyclerView.ViewHolder dragged = row(arrange, 0);
        drag.onMove(arrange.recyclerView, dragged, row(arrange, 1));
        drag.clearView(arrange.recyclerView, dragged);
        assertEquals("2", ((TextView) row(arrange, 1).itemView.findViewById(R.id.txtPosition)).getText().toString());
        assertEquals(Arrays.asList(paths.get(1), paths.get(0), paths.get(2)), MyApplication.instance.imagePaths);

        // Edit the second one: the editor is asked for a result with its path and place.
        row(arrange, 1).itemView.findViewById(R.id.imgEdit).performClick();
        Intent edit = shadowOf(arrange).getNextStartedActivityForResult().intent;
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // Row 1 now holds the red photo, so its path and place 1 go to the editor.
        assertEquals(paths.get(0), edit.getStringExtra("SELECTED_PHOTOS"));
        assertEquals(1, edit.getIntExtra("selectedPos", -1));
        // Robolectric also lists a for-result start among plain started activities. Taking it here
        // keeps awaitStarted below from returning the editor intent.
        shadowOf(arrange).getNextStartedActivity();

        // Delete the third one after the confirmation.
        row(arrange, 2).itemView.findViewById(R.id.imgClose).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming removes blue, leaving green then red.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GalleryTest.idle(10);
        assertEquals(Arrays.asList(paths.get(1), paths.get(0)), MyApplication.instance.imagePaths);
        assertEquals(2, arrange.recyclerView.getAdapter().getItemCount());

        arrange.findViewById(R.id.iv_next).performClick();
        Intent next = GalleryTest.awaitStarted(arrange);
        assertEquals(PS_MultipleImagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, MyApplication.instance.imageDataList.size());
        // 2000x1000 photos are scaled to 1000x500; the green one is turned upright.
        Bitmap first = BitmapFactory.decodeFile(new File(MyApplication.instance.selectedImageDir, "img00.jpg").getAbsolutePath());
        assertEquals(500, first.getWidth());
        assertEquals(1000, first.getHeight());
        // Red has no rotation, so it stays 1000x500.
        Bitmap second = BitmapFactory.decodeFile(new File(MyApplication.instance.selectedImageDir, "img01.jpg").getAbsolutePath());
        assertEquals(1000, second.getWidth());
        assertEquals(500, second.getHeight());
        // Each image data entry points at the file written for it.
        assertEquals(new File(MyApplication.instance.selectedImageDir, "img01.jpg").getAbsolutePath(), MyApplication.instance.imageDataList.get(1).path);
    }

    @Test
    public void nextStopsWithAMessageWhenAPhotoCannotBeRead() throws Exception {
        PS_ArrangeActivity arrange = Robolectric.buildActivity(PS_ArrangeActivity.class).setup().get();
        // Overwrites the green photo with text, so decoding it fails during Next.
        java.nio.file.Files.write(new File(paths.get(1)).toPath(), "not a photo".getBytes());
        arrange.findViewById(R.id.iv_next).performClick();
        // Polls up to 300 times for the failure toast from the background work.
        for (int i = 0; i < 300 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
            GalleryTest.idle(20);
            Thread.sleep(20);
        }
        assertEquals(arrange.getString(R.string.can_not_manipulate_selected), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The progress dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        GalleryTest.idle(100);
        assertNull(shadowOf(arrange).getNextStartedActivity());
    }

    @Test
    public void nextNeedsTwoImagesAndForResultModeReturnsOk() throws Exception {
        // The "onActivity" extra makes Next set a result and finish instead of opening the next
        // screen.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PS_ArrangeActivity.class).putExtra("onActivity", true);
        PS_ArrangeActivity arrange = Robolectric.buildActivity(PS_ArrangeActivity.class, intent).setup().get();
        // Leaves one selected path, which is below the two-photo minimum.
        MyApplication.instance.selectedPaths.subList(1, 3).clear();
        arrange.findViewById(R.id.iv_next).performClick();
        GalleryTest.idle(50);
        assertEquals(arrange.getString(R.string.please_add_atlease_2_images), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Restores all three paths and polls up to 300 times until the activity is finishing.
        MyApplication.instance.selectedPaths = new ArrayList<>(paths);
        arrange.findViewById(R.id.iv_next).performClick();
        for (int i = 0; i < 300 && !arrange.isFinishing(); i++) {
            GalleryTest.idle(20);
            Thread.sleep(20);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(arrange).getResultCode());
        // All three photos become image data entries.
        assertEquals(3, MyApplication.instance.imageDataList.size());
    }
}
