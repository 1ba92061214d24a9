/*
 * Robolectric tests of the home screen's tiles: slideshow and creations behind a storage
 * permission, language, privacy, rate, share, promo and more-apps, plus the exit panel and the
 * exit screen. Setup and teardown reuse StartTest's, and launchHome() goes through the splash with
 * a local server serving "stubs/data". That gives the home screen the config the promo, more-apps,
 * exit-panel and navigation-bar tests read. Outgoing navigation is read from the intents the
 * screens start.
 */
package com.dravotor.videoeditor.photovideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotor.videoeditor.photovideomaker.Activity.PS_ExitActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_LanguageActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MainActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MoreAppActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_MyCreationActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_OptionActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_PrivacyPolicyActivity;
import com.dravotor.videoeditor.photovideomaker.Activity.PS_SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppUtils;

import java.io.File;

/**
 * Home's jobs, with the config the splash fetched from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Application context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // Runs StartTest's own setup first; tearDown runs the matching StartTest teardown.
        new StartTest().setUp();
        // As the splash leaves it.
        AppUtils.putPrefString(context, "Language", "en");
        // Commits synchronously to the "NatureEffectVideoMaker" prefs, so the value is stored
        // before any activity reads it.
        context.getSharedPreferences("NatureEffectVideoMaker", 0).edit().putBoolean("IsFirstTimeLaunch", true).commit();
    }

    @After
    public void tearDown() {
        new StartTest().tearDown();
    }

    /** A later launch: splash with the stand-in server, then the home it opens. */
    PS_MainActivity launchHome() throws Exception {
        // The server must be running before the splash is built, because the home screen is opened
        // with the intent the splash starts next.
        StartTest.startServer(new File("stubs/data"));
        PS_SplashActivity splash = Robolectric.buildActivity(PS_SplashActivity.class).setup().get();
        return Robolectric.buildActivity(PS_MainActivity.class, StartTest.nextScreenOf(splash)).setup().get();
    }

    static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void slideshowAsksForStorageThenOpensTheOptions() throws Exception {
        // No storage permission has been granted yet, so the slideshow tile asks for it with
        // request code 200.
        PS_MainActivity home = Robolectric.buildActivity(PS_MainActivity.class).setup().get();
        StartTest.clickAndGetNext(home, R.id.layoutSlideShow);
        assertEquals(200, shadowOf(home).getLastRequestedPermission().requestCode);
        // Denied: the Snackbar's "Open" goes to this app's settings page.
        home.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        View open = home.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Open", ((TextView) open).getText().toString());
        open.performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent carries this app's "package:" Uri.
        assertEquals("package:" + context.getPackageName(), settings.getDataString());

        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh home is built after granting both permissions, and this time the tile goes
        // straight to the options screen.
        home = Robolectric.buildActivity(PS_MainActivity.class).setup().get();
        assertEquals(PS_OptionActivity.class.getName(), startedClass(StartTest.clickAndGetNext(home, R.id.layoutSlideShow)));
    }

    @Test
    public void myCreationsOpensAfterTheStoragePermission() throws Exception {
        PS_MainActivity home = Robolectric.buildActivity(PS_MainActivity.class).setup().get();
        StartTest.clickAndGetNext(home, R.id.layoutCreation);
        // The creations tile uses request code 100. After the grant, the tile opens My Creations
        // and the output directory exists.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(PS_MyCreationActivity.class.getName(), startedClass(StartTest.clickAndGetNext(home, R.id.layoutCreation)));
        assertTrue(MyApplication.instance.outputDir.isDirectory());
    }

    @Test
    public void languageAndPrivacyTilesOpenTheirScreensFromHome() throws Exception {
        PS_MainActivity home = Robolectric.buildActivity(PS_MainActivity.class).setup().get();
        Intent language = StartTest.clickAndGetNext(home, R.id.layoutLanguage);
        PS_LanguageActivity languageScreen = Robolectric.buildActivity(PS_LanguageActivity.class, language).setup().get();
        // Opened from home, the language screen keeps Skip invisible.
        assertEquals(View.INVISIBLE, languageScreen.findViewById(R.id.txtSkip).getVisibility());

        Intent privacy = StartTest.clickAndGetNext(home, R.id.layoutPrivacyPolicy);
        assertTrue(privacy.getBooleanExtra("isFromHome", false));
        PS_PrivacyPolicyActivity consent = Robolectric.buildActivity(PS_PrivacyPolicyActivity.class, privacy).setup().get();
        // Advances the main looper 9 seconds before Accept is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        assertEquals(PS_MainActivity.class.getName(), startedClass(StartTest.clickAndGetNext(consent, R.id.layoutAccept)));
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAMarketApp() throws Exception {
        PS_MainActivity home = Robolectric.buildActivity(PS_MainActivity.class).setup().get();
        // With checkActivities on, starting an intent that nothing resolves throws. Only the web
        // store Uri is registered, so the rate tile must fall back to it.
        shadowOf(context).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), StartTest.clickAndGetNext(home, R.id.layoutRate).getData());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() throws Exception {
        PS_MainActivity home = Robolectric.buildActivity(PS_MainActivity.class).setup().get();
        Intent chooser = StartTest.clickAndGetNext(home, R.id.layoutShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the plain-text send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
    }

    @Test
    public void promoTileAndMoreAppsShowTheServersApps() throws Exception {
        // These assertions need the app list loaded through the splash, so home comes from
        // launchHome.
        PS_MainActivity home = launchHome();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.partycam",
                StartTest.clickAndGetNext(home, R.id.layoutAds).getDataString());

        Intent moreApps = StartTest.clickAndGetNext(home, R.id.layoutMoreApp);
        PS_MoreAppActivity more = Robolectric.buildActivity(PS_MoreAppActivity.class, moreApps).setup().get();
        GridView top = more.findViewById(R.id.gridview), rest = more.findViewById(R.id.gridview2);
        // The first grid shows 6 apps and the second the remaining 2.
        assertEquals(6, top.getAdapter().getCount());
        assertEquals(2, rest.getAdapter().getCount());
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout).getVisibility());
        // The row is built straight from the adapter at position 1, and clicking it opens that
        // app's store page.
        View row = rest.getAdapter().getView(1, null, rest);
        assertEquals("Slide Show", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.slideshow",
                shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsWithNoListShowsNoDataToast() throws Exception {
        // With the list emptied and no splash run, the more-apps tile starts nothing and shows the
        // no-data toast.
        app.ads2.AdManager.adList.clear();
        PS_MainActivity home = Robolectric.buildActivity(PS_MainActivity.class).setup().get();
        assertNull(StartTest.clickAndGetNext(home, R.id.layoutMoreApp));
        assertEquals(context.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitPanelWhoseButtonLeadsToTheExitScreen() throws Exception {
        // Back toggles the exit panel: the first press shows it with the ad card, the second hides
        // it, and the third shows it again before its button is clicked.
        PS_MainActivity home = launchHome();
        View panel = home.findViewById(R.id.ll_exit);
        home.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_ad).getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        home.onBackPressed();
        Intent exit = StartTest.clickAndGetNext(home, R.id.cv_ad_call_to_action2);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(PS_ExitActivity.class.getName(), startedClass(exit));

        // Two exit screens are built from the same intent. Both "No" and "Yes" finish only the
        // exit screen; home stays open.
        PS_ExitActivity no = Robolectric.buildActivity(PS_ExitActivity.class, exit).setup().get();
        no.findViewById(R.id.txtNo).performClick();
        assertTrue(no.isFinishing());
        PS_ExitActivity yes = Robolectric.buildActivity(PS_ExitActivity.class, exit).setup().get();
        yes.findViewById(R.id.txtYes).performClick();
        assertTrue(yes.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void serverSettingHidesTheNavigationBar() throws Exception {
        PS_MainActivity home = launchHome();
        // After a launch through the splash, the decor view's system UI flags must equal 4098.
        assertEquals(4098, home.getWindow().getDecorView().getSystemUiVisibility());
    }
}
