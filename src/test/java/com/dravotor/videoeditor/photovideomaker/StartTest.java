/*
 * Robolectric tests for the launch path: splash, consent, language, then home. setUp clears static
 * ad state and points ServerSettings.baseUrl at a port that was free and is no longer listened on.
 * So no server answers unless a test calls startServer, which runs a StandInServer on a free port
 * over a data folder; tearDown stops it. nextScreenOf and dialogOf pump the main looper with real
 * sleeps, because the config answer arrives on other threads. configWith copies the base config
 * with two APP_SETTINGS values changed. The tests check first and later launches, no server, the
 * update and redirect dialogs, and the offline retry dialog.
 */
package com.dravotor.videoeditor.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_LanguageActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_PrivacyPolicyActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SplashActivity;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import app.ads.AppUtils;
import app.ads2.ServerSettings;
import standin.StandInServer;

/**
 * The start as Android runs it: splash (config from the stand-in server) → consent → language → home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * It is static so that the static startServer can set it and tearDown can stop and clear it.
     */
    static StandInServer server;
    Context context;

    /** Clears what the app keeps in statics between launches of one process. */
    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // Both ad managers and the splash flags are statics that would otherwise carry one test's
        // state into the next.
        app.ads.AdManager.instance = null;
        app.ads2.AdManager.instance = null;
        ADS_SplashActivity.splashActive = false;
        ADS_SplashActivity.adStatus = 0;
        // No server unless a test starts one: the setting points at a port nothing listens on.
        try (ServerSocket free = new ServerSocket(0)) {
            // The socket closes when the try ends, so nothing listens on this port. The URL ends
            // with "/" like the server's.
            ServerSettings.baseUrl = "http://127.0.0.1:" + free.getLocalPort() + "/";
        }
    }

    @After
    public void tearDown() {
        // Only tests that started a server have one to stop.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    static void startServer(File dataDir) throws Exception {
        // Port 0 lets the server pick a free port, read back through baseUrl().
        server = new StandInServer(0, dataDir);
        ServerSettings.baseUrl = server.baseUrl();
    }

    /** Runs the splash until it starts its next screen (the config request runs on Volley's threads). */
    static Intent nextScreenOf(Activity activity) throws InterruptedException {
        // This polls at most 800 x 25 ms, about 20 s of real time, and returns the first intent
        // started or null.
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** Runs the splash until the config answer has put a dialog up. */
    static Dialog dialogOf(Activity activity) throws InterruptedException {
        // The same bound applies, but the loop stops as soon as any dialog exists.
        for (int i = 0; i < 800 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Nothing may have started meanwhile, so the dialog holds the splash in place.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The helper clicks, runs the posted work and returns the intent started, or null if none was.
     */
    static Intent clickAndGetNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughConsentAndLanguageToHome() throws Exception {
        startServer(new File("stubs/data"));
        PS_SplashActivity splash = Robolectric.buildActivity(PS_SplashActivity.class).setup().get();
        Intent next = nextScreenOf(splash);
        assertEquals(PS_PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        // The consent screen is told it was opened from the splash.
        assertTrue(next.getBooleanExtra("isFromSplash", false));
        assertTrue(splash.isFinishing());
        // The config's lists reached the facade.
        assertEquals(8, app.ads2.AdManager.adList.size());

        PS_PrivacyPolicyActivity consent = Robolectric.buildActivity(PS_PrivacyPolicyActivity.class, next).setup().get();
        // Read opens the privacy page on the server's base URL.
        assertEquals(server.baseUrl() + "privacy_policy.html", clickAndGetNext(consent, R.id.layoutRead).getDataString());
        // Accept does nothing at first. After 9 s of looper time the skip countdown is gone and
        // Accept moves on.
        assertNull(clickAndGetNext(consent, R.id.layoutAccept));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.GONE, consent.findViewById(R.id.txtSkipTime).getVisibility());
        next = clickAndGetNext(consent, R.id.layoutAccept);
        assertEquals(PS_LanguageActivity.class.getName(), next.getComponent().getClassName());
        // Accepting stores IsFirstTimeLaunch as true.
        assertTrue(context.getSharedPreferences("NatureEffectVideoMaker", 0).getBoolean("IsFirstTimeLaunch", false));

        PS_LanguageActivity language = Robolectric.buildActivity(PS_LanguageActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, language.findViewById(R.id.txtSkip).getVisibility());
        language.findViewById(R.id.layoutEnglish).performClick();
        next = clickAndGetNext(language, R.id.txtContinue);
        assertEquals(PS_MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("en", AppUtils.getPrefString(context, "Language"));
        // Choosing English sets both the saved Language pref and the default Locale.
        assertEquals("en", Locale.getDefault().getLanguage());

        PS_MainActivity home = Robolectric.buildActivity(PS_MainActivity.class, next).setup().get();
        // Home shows the ad name from stubs/data and has unpacked the square themes.
        assertEquals("Party Cam", ((TextView) home.findViewById(R.id.txtAdName)).getText().toString());
        assertTrue(new File(MyApplication.instance.squareThemeDir, "red_love_square").isDirectory());
    }

    @Test
    public void laterLaunchGoesStraightHome() throws Exception {
        startServer(new File("stubs/data"));
        // IsFirstTimeLaunch already true skips consent and language.
        context.getSharedPreferences("NatureEffectVideoMaker", 0).edit().putBoolean("IsFirstTimeLaunch", true).commit();
        PS_SplashActivity splash = Robolectric.buildActivity(PS_SplashActivity.class).setup().get();
        assertEquals(PS_MainActivity.class.getName(), nextScreenOf(splash).getComponent().getClassName());
    }

    @Test
    public void withNoServerTheSplashStillGoesOn() throws Exception {
        // With no server answering, the splash still opens consent.
        PS_SplashActivity splash = Robolectric.buildActivity(PS_SplashActivity.class).setup().get();
        assertEquals(PS_PrivacyPolicyActivity.class.getName(), nextScreenOf(splash).getComponent().getClassName());
    }

    /** A data folder whose config has the given APP_SETTINGS values. */
    static File configWith(String key, Object value, String key2, Object value2) throws Exception {
        // A fresh temp folder per call keeps the base stub file as it is.
        File dir = Files.createTempDirectory("config").toFile();
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/app_config.json").toPath()), StandardCharsets.UTF_8));
        config.getJSONObject("APP_SETTINGS").put(key, value).put(key2, value2);
        Files.write(new File(dir, "app_config.json").toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    @Test
    public void listedVersionGetsTheUpdateWall() throws Exception {
        // Status 1 with a version list that includes the running build raises the wall.
        startServer(configWith("app_updateAppDialogStatus", 1, "app_versionCode", "7,1"));
        PS_SplashActivity splash = Robolectric.buildActivity(PS_SplashActivity.class).setup().get();
        Dialog dialog = dialogOf(splash);
        // The wall cannot be dismissed, and Update opens the app's own store page.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView update = dialog.findViewById(R.id.update);
        assertEquals("Update Now", update.getText().toString());
        update.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(),
                shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void redirectOpensTheNewAppsStorePage() throws Exception {
        // Redirect status 1 names another package, whose store page Install opens.
        startServer(configWith("app_redirectOtherAppStatus", 1, "app_newPackageName", "com.example.newapp"));
        PS_SplashActivity splash = Robolectric.buildActivity(PS_SplashActivity.class).setup().get();
        Dialog dialog = dialogOf(splash);
        TextView install = dialog.findViewById(R.id.txtUpdate);
        assertEquals("Install Now", install.getText().toString());
        install.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.newapp",
                shadowOf(splash).getNextStartedActivity().getDataString());
        // The splash finishes after sending the user on.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineWithNeedInternetShowsTheRetryDialog() throws Exception {
        // need_internet on, with no active network, makes the splash offline.
        context.getSharedPreferences("ad_pref", 0).edit().putBoolean("need_internet", true).commit();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<PS_SplashActivity> controller = Robolectric.buildActivity(PS_SplashActivity.class).setup();
        PS_SplashActivity splash = controller.get();
        // One second of looper time lets the splash show its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView retry = dialog.findViewById(R.id.retry_buttton);
        assertEquals(context.getString(R.string.connect_internet), retry.getText().toString());
        // Still offline: the button opens the system settings, the splash stays.
        retry.performClick();
        // Still offline, retry opens the system settings and the splash stays open.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertFalse(splash.isFinishing());
        // The controller is destroyed so the splash does not outlive the test.
        controller.destroy();
    }
}
