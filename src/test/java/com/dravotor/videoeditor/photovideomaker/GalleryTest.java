/*
 * Robolectric tests of photo picking: the options screen with its single and multiple modes, and
 * the gallery's albums, selection strip, 50-photo limit and re-pick mode. Each test registers
 * GalleryMediaProvider under the "media" authority and seeds three photos: two in Camera and one
 * in Beach. Screens are clicked directly, the main looper is idled with idle() so queued work
 * runs, and results are read from started intents, toasts and MyApplication.instance.
 */
package com.dravotor.videoeditor.photovideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ArrangeActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_GalleryActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_OptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private File photos;

    @Before
    public void setUp() throws Exception {
        // Registering under the "media" authority sends MediaStore Uris to the test provider,
        // which must happen before any activity queries.
        Robolectric.setupContentProvider(GalleryMediaProvider.class, "media");
        photos = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "photos");
        android.content.Context ctx = ApplicationProvider.getApplicationContext();
        // Dates 1000, 1001 and 1002 order the photos, so the Beach photo, with date 1002, is the
        // newest.
        GalleryMediaProvider.addImage(ctx, photos, "Camera", Color.RED, 40, 30, 1000);
        GalleryMediaProvider.addImage(ctx, photos, "Camera", Color.GREEN, 40, 30, 1001);
        GalleryMediaProvider.addImage(ctx, photos, "Beach", Color.BLUE, 40, 30, 1002);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper (while other threads work) until the activity starts the next screen. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 3000 && next == null; i++) {
            idle(20);
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Lays the list out at a full 1080×1920 before the click, so view holders exist for every
     * seeded row.
     */
    static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(10);
    }

    @Test
    public void multipleAsksTheRatioThenOpensTheGallery() {
        PS_OptionActivity option = Robolectric.buildActivity(PS_OptionActivity.class).setup().get();
        option.findViewById(R.id.layoutMultiple).performClick();
        idle(10);
        // The ratio dialog is taken as the first fragment of the option screen's fragment manager.
        DialogFragment dialog = (DialogFragment) option.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.layoutPortrait).performClick();
        idle(10);
        assertEquals("Portrait", MyApplication.instance.defaultRatio);
        Intent next = shadowOf(option).getNextStartedActivity();
        assertEquals(PS_GalleryActivity.class.getName(), next.getComponent().getClassName());

        // The create/edit tile starts the video gallery directly, with no dialog.
        option.findViewById(R.id.layoutCreateEdit).performClick();
        assertEquals(com.dravotor.videoeditor.photovideomaker.Activity.PS_VideoGalleryActivity.class.getName(),
                shadowOf(option).getNextStartedActivity().getComponent().getClassName());
        option.findViewById(R.id.imgBack).performClick();
        assertTrue(option.isFinishing());
    }

    @Test
    public void singlePicksOnePhotoAndOpensTheEditor() {
        PS_OptionActivity option = Robolectric.buildActivity(PS_OptionActivity.class).setup().get();
        option.findViewById(R.id.layoutSingle).performClick();
        // The single pick goes through a chooser started for a result with request code 555.
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(option).getNextStartedActivityForResult();
        assertEquals(555, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        String picked = new File(photos, "Camera/img_1000.jpg").getAbsolutePath();
        // The result points to the red Camera photo that setUp wrote, as a file Uri.
        shadowOf(option).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(picked))));
        Intent editor = shadowOf(option).getNextStartedActivity();
        assertEquals(com.dravotor.videoeditor.photovideomaker.EditPhoto.EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("no", false));
        // The path passed to the editor must name a file that exists.
        assertTrue(new File(editor.getStringExtra("SELECTED_PHOTOS")).isFile());
    }

    @Test
    public void singlePickThatCannotBeReadSaysSoAndOpensNoEditor() {
        PS_OptionActivity option = Robolectric.buildActivity(PS_OptionActivity.class).setup().get();
        option.findViewById(R.id.layoutSingle).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(option).getNextStartedActivityForResult();
        // Clears the chooser start, so the null check below sees only what happens after the
        // result.
        shadowOf(option).clearNextStartedActivities();
        // This file is never written, so the picked Uri cannot be read.
        File gone = new File(photos, "Camera/deleted.jpg");
        shadowOf(option).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(gone)));
        assertNull(shadowOf(option).getNextStartedActivity());
        assertEquals(option.getString(R.string.can_not_manipulate_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryListsAlbumsAndPhotosAndPicksThreeForArrange() {
        PS_GalleryActivity gallery = Robolectric.buildActivity(PS_GalleryActivity.class).setup().get();
        // The 200 ms of looper time lets the album and photo loading finish before counting rows.
        idle(200);
        // Two albums, Camera and Beach, and three photos in the all-photos list.
        assertEquals(2, gallery.folderList.getAdapter().getItemCount());
        assertEquals(3, gallery.allImagesList.getAdapter().getItemCount());
        assertEquals(View.GONE, gallery.progressBar.getVisibility());

        clickItem(gallery.allImagesList, 0);
        gallery.findViewById(R.id.iv_next).performClick();
        idle(100);
        // With only one photo picked, Next shows the "at least 2" toast.
        assertEquals(gallery.getString(R.string.please_add_atlease_2_images), ShadowToast.getTextOfLatestToast());

        clickItem(gallery.allImagesList, 1);
        clickItem(gallery.allImagesList, 2);
        // The counter text is the "selected" string with the count appended, here 3.
        assertEquals(gallery.getString(R.string.selected) + 3, gallery.countText.getText().toString());
        assertEquals(View.VISIBLE, gallery.gridSubLayout.getVisibility());
        // Newest first: the Beach photo (added last) is the first of all photos.
        assertTrue(MyApplication.instance.selectedPaths.get(0).contains("Beach"));

        // A tap in the selected strip takes that photo out again.
        clickItem(gallery.recyclerView, 0);
        // Removing from the strip shrinks both selectedPaths and imagePaths, so the two lists stay
        // the same size.
        assertEquals(2, MyApplication.instance.selectedPaths.size());
        assertEquals(2, MyApplication.instance.imagePaths.size());
        // Picks photo 0 again, bringing the selection back to three before Next.
        clickItem(gallery.allImagesList, 0);

        gallery.findViewById(R.id.iv_next).performClick();
        idle(100);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PS_ArrangeActivity.class.getName(), next.getComponent().getClassName());
        // Without the re-pick extra, Arrange is started with "onActivity" false.
        assertEquals(false, next.getBooleanExtra("onActivity", true));
    }

    @Test
    public void fiftyPhotosAtMost() {
        PS_GalleryActivity gallery = Robolectric.buildActivity(PS_GalleryActivity.class).setup().get();
        idle(200);
        for (int i = 0; i < 50; i++) {
            // Positions cycle through 0, 1 and 2, so the same photo is picked many times; every
            // pick counts toward the 50.
            clickItem(gallery.allImagesList, i % 3);
        }
        assertEquals(50, MyApplication.instance.selectedPaths.size());
        clickItem(gallery.allImagesList, 0);
        // The 51st pick is refused with the max-50 toast, and neither list grows.
        assertEquals(50, MyApplication.instance.selectedPaths.size());
        assertEquals(50, MyApplication.instance.imagePaths.size());
        assertEquals(gallery.getString(R.string.max_50_images), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumMoreOpensItsGridAndBackCloses() {
        PS_GalleryActivity gallery = Robolectric.buildActivity(PS_GalleryActivity.class).setup().get();
        idle(200);
        gallery.findViewById(R.id.tv_album).performClick();
        assertEquals(View.VISIBLE, gallery.albumsLayout.getVisibility());
        assertEquals(View.GONE, gallery.photosLayout.getVisibility());
        RecyclerView albums = gallery.folderList;
        clickItem(albums, 0);
        // The album order isn't fixed here, so row 0's name is read: if it is Beach, Camera is row
        // 1; otherwise Camera is row 0.
        int cameraRow = "Beach".equals(((TextView) albums.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_foldername)).getText().toString()) ? 1 : 0;
        albums.findViewHolderForAdapterPosition(cameraRow).itemView.findViewById(R.id.layoutMoreImages).performClick();
        idle(10);
        assertEquals(View.VISIBLE, gallery.imageList.getVisibility());
        // Camera holds two photos, so its grid shows two items.
        assertEquals(2, gallery.imageList.getAdapter().getItemCount());
        gallery.findViewById(R.id.iv_back).performClick();
        assertEquals(View.GONE, gallery.imageList.getVisibility());
        assertEquals(View.VISIBLE, gallery.folderList.getVisibility());
    }

    @Test
    public void repickModeCopiesThePicksAndReturnsOk() throws Exception {
        // "onActivity" true starts the gallery in re-pick mode, which returns to its caller
        // instead of opening Arrange.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PS_GalleryActivity.class).putExtra("onActivity", true);
        PS_GalleryActivity gallery = Robolectric.buildActivity(PS_GalleryActivity.class, intent).setup().get();
        idle(200);
        clickItem(gallery.allImagesList, 0);
        clickItem(gallery.allImagesList, 1);
        gallery.findViewById(R.id.iv_next).performClick();
        idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
        assertEquals(2, MyApplication.instance.imageDataList.size());
        // The second pick (index 1) is copied into selectedImageDir as img01.jpg. Its
        // imageDataList entry points at the copy, and the copy's bytes must equal the original's.
        File copy = new File(MyApplication.instance.selectedImageDir, "img01.jpg");
        assertEquals(copy.getAbsolutePath(), MyApplication.instance.imageDataList.get(1).path);
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File(MyApplication.instance.selectedPaths.get(1)).toPath()), java.nio.file.Files.readAllBytes(copy.toPath()));
    }
}
