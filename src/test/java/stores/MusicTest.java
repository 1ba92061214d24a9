/*
 * Robolectric tests for the three music screens. They cover the offline list read from a media
 * content provider, the audio trimmer's range bar, preview playback and cut, and the online
 * catalogue whose songs are fetched from a StandInServer behind an ad gate. Each test makes its
 * audio with the ffmpeg command line into the TemporaryFolder, and the cut check also runs
 * ffprobe, so both tools must be on the PATH. Online tests point the static ServerSettings.baseUrl
 * at their server before building the activity and stop the server in finally. Work that ends off
 * the main looper is awaited with StoreTest.waitUntil, and results are read back from result
 * intents and MyApplication.instance.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotor.videoeditor.photovideomaker.Music.AudioTrimmerActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OfflineMusicActivity;
import com.dravotor.videoeditor.photovideomaker.Music.OnlineMusicActivity;
import com.dravotor.videoeditor.photovideomaker.GalleryMediaProvider;
import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;
import com.dravotor.videoeditor.photovideomaker.RangeSeekBar.RangeSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.ads2.ServerSettings;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * A fresh root per test holds the generated songs and the served data folder, so files from
     * one test never show up in another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Encodes a mono 440 Hz sine tone of the given length at 8 kHz and 8 kbit/s. ffmpeg picks the
     * container from the extension, so "voice.wav" becomes a real WAV file. -y overwrites an
     * existing file, and error-only logging keeps output on the unread pipes small.
     */
    File song(String name, int seconds) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-ac", "1", "-ar", "8000", "-b:a", "8k", f.getPath()).start();
        // A non-zero exit fails the test here; if ffmpeg is not installed at all, start() has
        // already thrown an IOException.
        assertEquals(0, p.waitFor());
        return f;
    }

    /**
     * Inserts one row under MediaStore column names. date_added is only compared for order, and
     * is_music 0 marks a file that is not music.
     */
    static void addSong(ContentProvider media, File file, int durationMs, long added, int isMusic) {
        ContentValues v = new ContentValues();
        v.put("title", file.getName());
        v.put("_data", file.getPath());
        v.put("duration", durationMs);
        v.put("date_added", added);
        v.put("is_music", isMusic);
        media.insert(Uri.parse("content://media/external/audio/media"), v);
    }

    @Test
    public void deviceSongsListMp3MusicNewestFirstAndPassTheTrimBack() throws Exception {
        ContentProvider media = Robolectric.setupContentProvider(GalleryMediaProvider.class, "media");
        File older = song("older.mp3", 3);
        File newer = song("newer.mp3", 3);
        // Of the four rows, only older and newer are both flagged as music and mp3 files. ring.mp3
        // fails the flag and voice.wav the extension, so the count of 2 below breaks if either
        // filter is lost.
        addSong(media, older, 3000, 100, 1);
        addSong(media, newer, 3000, 200, 1);
        addSong(media, song("ring.mp3", 1), 1000, 300, 0);
        addSong(media, song("voice.wav", 1), 1000, 400, 1);

        OfflineMusicActivity screen = Robolectric.buildActivity(OfflineMusicActivity.class).setup().get();
        RecyclerView list = screen.recyclerMusicList;
        assertEquals(2, list.getAdapter().getItemCount());
        // The item count comes from the adapter, but child views exist only after the main looper
        // runs the layout pass, so getChildAt(0) needs this idle.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(0);
        // newer.mp3 has date_added 200 against 100 for older.mp3, so its place at the top shows
        // the newest-first order.
        assertEquals("newer.mp3", ((TextView) first.findViewById(R.id.txtMusicName)).getText().toString());
        // 3000 ms shows as 00:03. Only the suffix is compared because the size before " kb"
        // depends on the encoder's output.
        assertTrue(((TextView) first.findViewById(R.id.txtMusicDuration)).getText().toString().endsWith(" kb | 00:03"));

        first.performClick();
        Intent trim = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioTrimmerActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(newer.getPath(), trim.getStringExtra("path"));
        // Plays the trimmer's successful reply; the list must then finish with type "Offline" in
        // its own result.
        shadowOf(screen).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("result", true).putExtra("title", "temp.mp3"));
        assertTrue(screen.isFinishing());
        assertEquals("Offline", shadowOf(screen).getResultIntent().getStringExtra("type"));
    }

    /**
     * One down, one move and one up, all at the same time and y = 10, so the bar sees a single
     * jump from fromX to toX.
     */
    static void drag(RangeSeekBar bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    static AudioTrimmerActivity trimmer(File input) {
        // The shadow player does not read the file, so a 12000 ms duration with no preparation
        // delay is registered for this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(input.getPath()), new ShadowMediaPlayer.MediaInfo(12000, 0));
        AudioTrimmerActivity trimmer = Robolectric.buildActivity(AudioTrimmerActivity.class,
                new Intent().putExtra("path", input.getPath())).setup().get();
        // Runs what setup posted to the main looper, so the returned screen has its duration and
        // layout in place before the test reads the bar width or labels.
        shadowOf(Looper.getMainLooper()).idle();
        return trimmer;
    }

    @Test
    public void trimmerKeepsFiveSecondsAndCutsTheRange() throws Exception {
        File input = song("long.mp3", 12);
        AudioTrimmerActivity trimmer = trimmer(input);
        assertEquals("00:12", trimmer.rightPointer.getText().toString());

        RangeSeekBar bar = trimmer.rangeSeekBar;
        drag(bar, bar.getWidth(), bar.getWidth() / 10f);   // end thumb pulled towards the start
        // Dragging to a tenth of the bar would put the end near the start, so 5000 comes from the
        // start at 0 plus the five-second minimum, not from the touch position.
        assertEquals(5000, trimmer.endTime);                  // ...stops 5 s after it
        drag(bar, 0, bar.getWidth() / 2f);                    // start thumb pushed right
        // With endTime held at 5000, the start can be at most 5000 - 5000 = 0, so the push to
        // mid-bar leaves it where it was.
        assertEquals(0, trimmer.startTime);                   // ...cannot pass end - 5 s

        trimmer.findViewById(R.id.imagePlayPause).performClick();
        assertTrue(trimmer.mediaPlayer.isPlaying());
        // idleFor advances the looper clock 6 s, one second past the 5000 ms range end, so
        // anything the screen posts to stop playback at the end has run.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertTrue("playback stops at the end of the range", !trimmer.mediaPlayer.isPlaying());

        // The cut ends asynchronously, so the test polls until the trimmer finishes rather than
        // checking right after the click.
        trimmer.findViewById(R.id.cardNext).performClick();
        StoreTest.waitUntil(trimmer::isFinishing);
        Intent result = shadowOf(trimmer).getResultIntent();
        assertTrue(result.getBooleanExtra("result", false));
        // The cut is written as temp.mp3 in tempAudioDir, and selectedMusic records that path and
        // the 5000 ms length of the kept range.
        File out = new File(MyApplication.instance.tempAudioDir, "temp.mp3");
        assertEquals(out.getPath(), MyApplication.instance.selectedMusic.path);
        assertEquals(5000, MyApplication.instance.selectedMusic.duration);
        // ffprobe prints only the container duration in seconds. The 0.5 s tolerance allows for
        // mp3 frame padding around the five seconds kept.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", out.getPath()).start();
        double seconds = Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
        assertEquals(5.0, seconds, 0.5);
    }

    @Test
    public void draggingTheStartHandleMovesThePreviewThere() throws Exception {
        AudioTrimmerActivity trimmer = trimmer(song("seek.mp3", 12));
        RangeSeekBar bar = trimmer.rangeSeekBar;
        long t = SystemClock.uptimeMillis();
        // No ACTION_UP follows, so a player position equal to startTime shows the preview seeks
        // while the thumb is still held.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth() / 3f, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trimmer.startTime > 0);
        assertEquals(trimmer.startTime, trimmer.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void onlineSongTheServerLacksClosesTheDialogWithANotice() throws Exception {
        // The catalogue names Gone.mp3, but no music folder is written under data, so the request
        // for the song gets nothing back.
        File data = tmp.newFolder("data");
        Files.writeString(new File(data, "assets.json").toPath(), "{\"MusicCategory\":[{\"id\":1,\"category_name\":\"Calm\",\"music\":[{\"id\":1,"
                + "\"category_id\":1,\"music_file\":\"{base}music/Gone.mp3\",\"music_name\":\"Gone.mp3\",\"size\":1000,\"duration\":\"00:06\"}]}]}");
        StandInServer server = new StandInServer(0, data);
        ServerSettings.baseUrl = server.baseUrl();
        try {
            OnlineMusicActivity screen = Robolectric.buildActivity(OnlineMusicActivity.class).setup().get();
            // Tabs appear only after the catalogue arrives, one per category; the single Calm
            // category gives one.
            StoreTest.waitUntil(() -> screen.tabLayout.getTabCount() == 1);
            shadowOf(Looper.getMainLooper()).idle();
            OnlineMusicActivity.MusicCategoryFragment page = (OnlineMusicActivity.MusicCategoryFragment) screen.getSupportFragmentManager().getFragments().get(0);
            // With rewardEarned already true, Watch on the premium prompt goes straight to the
            // download dialog; StoreTest shows that with it false no download dialog opens.
            app.ads.AdManager.getInstance(screen).rewardEarned = true;
            page.recyclerView.getChildAt(0).performClick();
            // Watch is on the premium prompt; the dialog shown after it is the download dialog
            // checked next.
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_watch).performClick();
            Dialog download = ShadowDialog.getLatestDialog();
            assertTrue(download.isShowing());
            // The failed fetch must close the dialog by itself, show the generic notice and start
            // no trimmer.
            StoreTest.waitUntil(() -> !download.isShowing());
            assertEquals(screen.getString(R.string.something_went_wrong_try_again), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(screen).getNextStartedActivity());
        } finally {
            // Runs in finally so the server is stopped even when an assertion above fails.
            server.stop();
        }
    }

    @Test
    public void onlineSongDownloadsAfterTheAdGateCloseStopsItAndTheTrimmerFollows() throws Exception {
        File data = tmp.newFolder("data");
        new File(data, "music").mkdirs();
        // Unlike the previous test, the song exists on disk, copied from a freshly generated
        // six-second tone.
        Files.copy(song("Tone.mp3", 6).toPath(), new File(data, "music/Tone.mp3").toPath());
        // A second category with an empty music list still gets its own tab, which the count of
        // two below checks.
        Files.writeString(new File(data, "assets.json").toPath(), "{\"MusicCategory\":["
                + "{\"id\":1,\"category_name\":\"Calm\",\"music\":[{\"id\":1,\"category_id\":1,\"music_file\":\"{base}music/Tone.mp3\","
                + "\"music_name\":\"Tone.mp3\",\"size\":\"{size:music/Tone.mp3}\",\"duration\":\"00:06\"}]},"
                + "{\"id\":2,\"category_name\":\"Empty\",\"music\":[]}]}");
        StandInServer server = new StandInServer(0, data);
        ServerSettings.baseUrl = server.baseUrl();
        try {
            OnlineMusicActivity screen = Robolectric.buildActivity(OnlineMusicActivity.class).setup().get();
            StoreTest.waitUntil(() -> screen.tabLayout.getTabCount() == 2);
            assertEquals("Calm", ((TextView) screen.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.txtCategoryName)).getText().toString());
            shadowOf(Looper.getMainLooper()).idle();
            OnlineMusicActivity.MusicCategoryFragment page = (OnlineMusicActivity.MusicCategoryFragment) screen.getSupportFragmentManager().getFragments().get(0);
            View row = page.recyclerView.getChildAt(0);
            assertEquals(View.VISIBLE, row.findViewById(R.id.imgDownloaded).getVisibility());

            app.ads.AdManager.getInstance(screen).rewardEarned = true;   // a user who has watched an ad
            row.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_watch).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();   // close stops it
            // The checks wait for the page's downloadActive flag, so they run after the stopped
            // download has been handled.
            StoreTest.waitUntil(() -> page.downloadActive);
            File folder = new File(screen.getFilesDir(), "Music");
            // Nothing of the stopped download is left in files/Music. list() gives null for a
            // missing folder, so this also requires the folder to exist.
            assertEquals(0, folder.list().length);
            assertEquals(null, shadowOf(screen).getNextStartedActivity());

            row.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_watch).performClick();
            // Peeking leaves the intent queued, so getNextStartedActivity below still returns it.
            StoreTest.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent trim = shadowOf(screen).getNextStartedActivity();
            File downloaded = new File(trim.getStringExtra("path"));
            assertEquals("Tone.mp3", downloaded.getName());
            // Equal byte counts with the served file show that the whole song was saved under its
            // catalogue name.
            assertEquals(new File(data, "music/Tone.mp3").length(), downloaded.length());

            // As in the offline test, the trimmer's successful reply makes the list finish, here
            // tagged "Online".
            shadowOf(screen).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("result", true).putExtra("title", "temp.mp3"));
            assertTrue(screen.isFinishing());
            assertEquals("Online", shadowOf(screen).getResultIntent().getStringExtra("type"));
        } finally {
            server.stop();
        }
    }
}
