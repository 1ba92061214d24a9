/*
 * Robolectric tests for the effect and sticker stores. They cover the list fetched from
 * assets.json, the ad-gated download dialog, unpacking a pack into its folder, cancelling, failed
 * downloads and where ad rows fall in the effect grid. Before each test, serve() writes the pack
 * folders and catalogue into the TemporaryFolder, starts a StandInServer on them and points the
 * static ServerSettings.baseUrl at it; stop() ends the server afterwards. Results are read from
 * the store's result intent and from MyApplication.instance's folders, and the temporary zip is
 * looked for under systemLogFile. waitUntil and unlockFirst are also used by MusicTest.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_EffectStoreActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_StickerStoreActivity;
import com.dravotor.videoeditor.photovideomaker.Model.DownloadTheme;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads2.ServerSettings;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    /**
     * Base64 image data that is decoded and written only to the files under thumbs/, so the store
     * cells get thumbnails they can decode.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mM4oaEBRAwQCgAhLgRh9uHCTQAAAABJRU5ErkJggg==";

    /** Packs made here, served by the stand-in server: one effect (square), one sticker pack. */
    @Before
    public void serve() throws Exception {
        File data = tmp.newFolder("data");
        // stars_portrait holds only thumb.png while stars_square also has d001.png. Every file
        // other than a thumbnail simply contains its own path, which is enough for the existence
        // checks.
        for (String file : new String[]{"effect/stars_square/thumb.png", "effect/stars_square/d001.png", "effect/stars_portrait/thumb.png",
                "sticker/Smiles/thumb.png", "sticker/Smiles/smile_1.png", "thumbs/stars.png", "thumbs/smiles.png"}) {
            File f = new File(data, file);
            // Parent folders are created first because Files.write does not create directories.
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), file.startsWith("thumbs/") ? Base64.getDecoder().decode(PNG) : file.getBytes());
        }
        // The catalogue names each pack by a .zip path although only folders are written under
        // data. The effect offers a square and a portrait pack; the sticker entry has a single
        // asset.
        Files.writeString(new File(data, "assets.json").toPath(), "{\"effect\":[{\"id\":1,\"name\":\"Night Stars\","
                + "\"thumbnail\":\"{base}thumbs/stars.png\",\"square_assets\":\"{base}effect/stars_square.zip\","
                + "\"square_assets_size\":\"{size:effect/stars_square.zip}\",\"portrait_assets\":\"{base}effect/stars_portrait.zip\","
                + "\"portrait_assets_size\":\"{size:effect/stars_portrait.zip}\"}],"
                + "\"sticker\":[{\"id\":1,\"name\":\"Smiles\",\"asset\":\"{base}sticker/Smiles.zip\","
                + "\"asset_size\":\"{size:sticker/Smiles.zip}\",\"thumbnail\":\"{base}thumbs/smiles.png\"}]}");
        server = new StandInServer(0, data);
        ServerSettings.baseUrl = server.baseUrl();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls for up to 20 s of wall-clock time. Each round idles the main looper so results posted
     * by background work are delivered, then sleeps 20 ms so that work can progress. A condition
     * that is already true returns without idling, and a timeout fails with "timed out".
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** As a user who has watched an ad, taps the first grid cell, then Watch on the premium prompt; returns the download dialog. */
    public static Dialog unlockFirst(RecyclerView grid, int clickId) {
        return watchFirst(grid, clickId, true);
    }

    /**
     * Sets the static AdManager.instance.rewardEarned and idles so the grid lays out its first
     * cell. It then taps either the whole cell (clickId 0) or the cell's child with that id, and
     * then Watch on the premium prompt. With rewardEarned false, the dialog returned has no
     * ivClose, unlike the download dialog.
     */
    static Dialog watchFirst(RecyclerView grid, int clickId, boolean rewardEarned) {
        app.ads.AdManager.instance.rewardEarned = rewardEarned;
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.getChildAt(0);
        (clickId == 0 ? cell : cell.findViewById(clickId)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_watch).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void effectDownloadsAfterTheAdGateAndIsReturned() throws Exception {
        PS_EffectStoreActivity store = Robolectric.buildActivity(PS_EffectStoreActivity.class).setup().get();
        waitUntil(() -> store.adapter != null);
        // There are two rows for one effect because a short list ends with an ad row, as
        // adRowsSitAmongTheEffects checks.
        assertEquals("one effect and one ad row", 2, store.adapter.getItemCount());

        unlockFirst(store.recyclerView, 0);
        waitUntil(store::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        // The catalogue name "Night Stars" comes back with its space dropped as "NightStars",
        // which is also the pack's folder name.
        assertEquals("NightStars", shadowOf(store).getResultIntent().getStringExtra("result"));
        // With the default ratio, the square pack is installed;
        // portraitRatioInstallsThePortraitPack covers the other ratio.
        File pack = new File(MyApplication.instance.squareThemeDir, "NightStars");
        assertTrue(new File(pack, "thumb.png").isFile());
        assertTrue(new File(pack, "d001.png").isFile());
        // The zip fetched under systemLogFile must be deleted once it is unpacked.
        assertFalse("temp zip removed", new File(MyApplication.instance.systemLogFile, "NightStars").exists());
    }

    @Test
    public void watchWithNoAdWatchedDownloadsNothing() throws Exception {
        PS_EffectStoreActivity store = Robolectric.buildActivity(PS_EffectStoreActivity.class).setup().get();
        waitUntil(() -> store.adapter != null);
        Dialog shown = watchFirst(store.recyclerView, 0, false);
        // With no ad watched, the latest dialog has no ivClose, so no download dialog opened, and
        // neither a result nor a pack appears.
        assertEquals("no download dialog", null, shown.findViewById(R.id.ivClose));
        assertFalse(store.isFinishing());
        assertFalse(new File(MyApplication.instance.squareThemeDir, "NightStars").exists());
    }

    @Test
    public void portraitRatioInstallsThePortraitPack() throws Exception {
        // The ratio is set before the store is built, so its download uses portrait_assets rather
        // than square_assets.
        MyApplication.instance.defaultRatio = MyApplication.instance.portraitRatio;
        PS_EffectStoreActivity store = Robolectric.buildActivity(PS_EffectStoreActivity.class).setup().get();
        waitUntil(() -> store.adapter != null);
        unlockFirst(store.recyclerView, 0);
        waitUntil(store::isFinishing);
        assertTrue(new File(MyApplication.instance.portraitThemeDir, "NightStars/thumb.png").isFile());
        assertFalse(new File(MyApplication.instance.squareThemeDir, "NightStars").exists());
    }

    /** An ad row goes before every sixth effect after the first; a short list ends with one. */
    @Test
    public void adRowsSitAmongTheEffects() throws Exception {
        // With the server stopped, the store's own fetch finds nothing, so the adapters below are
        // built by hand and only their row types are read.
        server.stop();
        PS_EffectStoreActivity store = Robolectric.buildActivity(PS_EffectStoreActivity.class).setup().get();
        List<DownloadTheme> effects = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            effects.add(new DownloadTheme("e" + i, "", "", 1, "data"));
        }
        PS_EffectStoreActivity.EffectStoreAdapter many = store.new EffectStoreAdapter(store, effects);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < many.getItemCount(); i++) {
            rows.append(many.getItemViewType(i));
        }
        // Type 1 is an effect and 0 an ad. 13 effects give 15 rows: e0 to e5, an ad, e6 to e11, an
        // ad, then e12.
        assertEquals("111111011111101", rows.toString());
        // Two effects give three rows, "110", because the list ends with an ad.
        PS_EffectStoreActivity.EffectStoreAdapter few = store.new EffectStoreAdapter(store, effects.subList(0, 2));
        assertEquals(3, few.getItemCount());
        assertEquals(0, few.getItemViewType(2));
    }

    @Test
    public void cancelledEffectDownloadLeavesNoPack() throws Exception {
        PS_EffectStoreActivity store = Robolectric.buildActivity(PS_EffectStoreActivity.class).setup().get();
        waitUntil(() -> store.adapter != null);
        Dialog download = unlockFirst(store.recyclerView, 0);
        download.findViewById(R.id.ivClose).performClick();
        // downloadEnabled drops as soon as the dialog closes, and the test then waits for it to
        // return, so the checks below run after the cancelled download has wound down.
        assertFalse(store.adapter.downloadEnabled);
        waitUntil(() -> store.adapter.downloadEnabled);

        assertFalse(store.isFinishing());
        assertFalse(new File(MyApplication.instance.squareThemeDir, "NightStars").exists());
        assertFalse(new File(MyApplication.instance.systemLogFile, "NightStars").exists());
    }

    @Test
    public void downloadedEffectsAreNotOfferedAndNoServerShowsNoData() throws Exception {
        // A folder named like the effect already exists, so the store leaves NightStars out. With
        // nothing else to offer, it shows the no-data layout once the progress bar hides.
        new File(MyApplication.instance.squareThemeDir, "NightStars").mkdirs();
        PS_EffectStoreActivity store = Robolectric.buildActivity(PS_EffectStoreActivity.class).setup().get();
        waitUntil(() -> store.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, store.nodataLayout.getVisibility());

        // With the server down, the sticker fetch fails: the progress bar still hides, the no-data
        // layout shows and no adapter is built.
        server.stop();
        MyApplication.instance.selectedAsset = null;
        PS_StickerStoreActivity stickers = Robolectric.buildActivity(PS_StickerStoreActivity.class).setup().get();
        waitUntil(() -> stickers.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, stickers.noDataLayout.getVisibility());
        assertEquals(null, stickers.adapter);
    }

    /**
     * Native graphics mode decodes real images, which the cell's thumbnail needs before imgLoading
     * is hidden.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stickerPackDownloadsIntoTheStickerFolder() throws Exception {
        PS_StickerStoreActivity store = Robolectric.buildActivity(PS_StickerStoreActivity.class).setup().get();
        waitUntil(() -> store.adapter != null);
        assertEquals("one pack and one ad row", 2, store.adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        View loading = store.recyclerView.getChildAt(0).findViewById(R.id.imgLoading);
        waitUntil(() -> loading.getVisibility() == View.GONE);   // the cell shows the pack's thumbnail image

        // Sticker cells take the tap on frameItemLayout rather than on the cell root.
        unlockFirst(store.recyclerView, R.id.frameItemLayout);
        waitUntil(store::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertEquals("Smiles", shadowOf(store).getResultIntent().getStringExtra("result"));
        // Sticker packs go to AppHelper's sticker folder, not to a theme folder in MyApplication.
        File pack = new File(utils.AppHelper.getInstance().getStickerDir(store), "Smiles");
        assertTrue(new File(pack, "thumb.png").isFile());
        assertTrue(new File(pack, "smile_1.png").isFile());
    }

    @Test
    public void cancelledStickerDownloadLeavesNoPack() throws Exception {
        PS_StickerStoreActivity store = Robolectric.buildActivity(PS_StickerStoreActivity.class).setup().get();
        waitUntil(() -> store.adapter != null);
        Dialog download = unlockFirst(store.recyclerView, R.id.frameItemLayout);
        download.findViewById(R.id.ivClose).performClick();
        assertFalse(store.adapter.downloadEnabled);
        waitUntil(() -> store.adapter.downloadEnabled);

        assertFalse(store.isFinishing());
        assertFalse(new File(utils.AppHelper.getInstance().getStickerDir(store), "Smiles").exists());
        assertFalse(new File(MyApplication.instance.systemLogFile, "Smiles").exists());
    }

    /** The pack's zip is fetched into the download folder, not beside it under a merged name. */
    @Test
    public void packZipsAreFetchedIntoTheDownloadFolder() throws Exception {
        PS_EffectStoreActivity store = Robolectric.buildActivity(PS_EffectStoreActivity.class).setup().get();
        waitUntil(() -> store.adapter != null);
        unlockFirst(store.recyclerView, 0);
        // Waiting for systemLogFile/NightStars to be a file pins both the zip's folder and its
        // name.
        File zip = new File(MyApplication.instance.systemLogFile, "NightStars");
        long end = System.currentTimeMillis() + 20000;
        while (!zip.isFile()) {   // the main looper is not idled, so the task cannot remove it yet
            assertTrue("no zip in the download folder", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // Only now is the looper idled, which lets the task finish and delete the zip.
        waitUntil(store::isFinishing);
        assertFalse("temp zip removed", zip.exists());
    }

    /** A pack the server no longer serves (404): the download dialog closes with a notice, the store stays. */
    @Test
    public void failedDownloadsCloseTheDialogWithANotice() throws Exception {
        PS_EffectStoreActivity effects = Robolectric.buildActivity(PS_EffectStoreActivity.class).setup().get();
        waitUntil(() -> effects.adapter != null);
        PS_StickerStoreActivity stickers = Robolectric.buildActivity(PS_StickerStoreActivity.class).setup().get();
        waitUntil(() -> stickers.adapter != null);
        // The folders are removed only after both stores have listed their packs, so the cells
        // still appear but each download request finds nothing.
        File data = new File(tmp.getRoot(), "data");
        for (String pack : new String[]{"effect/stars_square", "sticker/Smiles"}) {
            // The pack folders hold only files, so emptying one level is enough for File.delete,
            // which fails on a folder that is not empty.
            for (File f : new File(data, pack).listFiles()) {
                f.delete();
            }
            new File(data, pack).delete();
        }
        String notice = effects.getString(R.string.something_went_wrong_try_again);

        Dialog effectDownload = unlockFirst(effects.recyclerView, 0);
        waitUntil(() -> !effectDownload.isShowing());
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        assertFalse(effects.isFinishing());

        // Cleared so the sticker check cannot pass on the toast left by the effect download.
        ShadowToast.reset();
        Dialog stickerDownload = unlockFirst(stickers.recyclerView, R.id.frameItemLayout);
        waitUntil(() -> !stickerDownload.isShowing());
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        assertFalse(stickers.isFinishing());
    }
}
