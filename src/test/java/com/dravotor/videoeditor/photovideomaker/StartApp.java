package com.dravotor.videoeditor.photovideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import app.ads2.ServerSettings;
import standin.StandInServer;

/**
 * Starts the app as Android does (MyApplication, then the manifest's launcher activity) with the
 * stand-in server running, follows the screens it opens, taps the views named in -Dtaps=id,id,...
 * (a user's pace: 10 s before each tap), prints each activity reached and saves a screenshot of the
 * last one as target/start-screenshot.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0, new File("stubs/data"));
        ServerSettings.baseUrl = server.baseUrl();
        try {
            Context context = ApplicationProvider.getApplicationContext();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(launch, 0);
            Intent intent = new Intent(launch).setClassName(context, launchers.get(0).activityInfo.name);
            Activity activity = open(intent);
            String taps = System.getProperty("taps", "");
            for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                int id = activity.getResources().getIdentifier(tap.trim(), "id", context.getPackageName());
                System.out.println("Tap: " + tap.trim());
                activity.findViewById(id).performClick();
                Intent next = follow(activity);
                if (next != null) {
                    activity = open(next);
                }
            }
            screenshot(activity, new File("target/start-screenshot.png"));
        } finally {
            server.stop();
        }
    }

    /** Starts one activity and every screen it goes on to by itself; returns the one that stays. */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Activity: " + type.getSimpleName());
        Intent next = follow(activity);
        return next == null ? activity : open(next);
    }

    /** The next screen the activity starts within 5 s (its network calls run meanwhile), or null. */
    private static Intent follow(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null) {
                    return next;
                }
                System.out.println("Intent sent: " + next);
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached: " + activity.getClass().getSimpleName() + " (screenshot " + file + ")");
    }
}
