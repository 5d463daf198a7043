/*
 * Robolectric tests that drive the app's screens, service and receivers. Each test sets
 * preferences, builds a component, advances the main looper with idle and then checks started
 * activities and services, saved preferences and views. The JSON list that is served and saved is
 * read from stubs/apps.json when the test class is constructed.
 */
package lockscreen.zipper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bestzippers.fish.lock.screen.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * Prefs calls go through this application, so the tests see the same preferences file as the
     * code under test.
     */
    Application app = RuntimeEnvironment.getApplication();
    String json;

    public LockScreenTest() throws Exception {
        // The path is relative to the working directory; if the file is missing, the constructor
        // throws and every test fails.
        json = new String(Files.readAllBytes(Paths.get("stubs/apps.json")));
    }

    static void idle(long ms) {
        // Advances the main looper's clock, running posts that are due, such as a 5 s timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Intent next() {
        // Each call takes one intent off the recorded queue, so a null result means nothing else
        // was started since the last call.
        return shadowOf(app).getNextStartedActivity();
    }

    static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsTheAdThenMainAndSavesTheServedList() throws Exception {
        // Serves the JSON at localhost:8000/apps.json while the splash runs; the finally block
        // stops the server even if an assertion fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
        server.createContext("/apps.json", exchange -> {
            exchange.sendResponseHeaders(200, json.length());
            exchange.getResponseBody().write(json.getBytes());
            exchange.close();
        });
        server.start();
        try {
            // With the overlay permission granted, the test expects a launch to go straight to the
            // ad and MainActivity.
            ShadowSettings.setCanDrawOverlays(true);
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // The test expects a first launch to save vibration "1" and a launch count of 1.
            assertEquals("1", Prefs.getString("vibration", app));
            assertEquals(1, Prefs.getInt("openes1", app));
            // Nothing opens before the 5 s timer passes.
            assertNull(next());
            idle(5000);
            assertNotNull(splash.interstitialAd);
            assertEquals(MainActivity.class.getName(), opened(next()));
            // The download completes off the main thread, so this polls for up to 100 × 100 ms =
            // 10 s.
            for (int i = 0; i < 100 && Prefs.getString("moreApps", app).isEmpty(); i++)
                Thread.sleep(100);
            // The test expects the list to be saved with its newlines removed.
            assertEquals(json.replace("\n", ""), Prefs.getString("moreApps", app));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutOverlayPermissionEnableOpensSettingsAndCancelFinishes() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        idle(5000);
        // Without the permission, a dialog is expected after 5 s; its positive button should open
        // the overlay permission settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        // once granted, polling brings the splash back
        ShadowSettings.setCanDrawOverlays(true);
        // Within 500 ms of the permission being granted, the test expects SplashScreen to be
        // started again.
        idle(500);
        assertEquals(SplashScreen.class.getName(), opened(next()));

        ShadowSettings.setCanDrawOverlays(false);
        SplashScreen other = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(5000);
        // In a second run, the negative button should finish the splash and open nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(other.isFinishing());
        assertNull(next());
    }

    @Test
    public void thirdLaunchAsksForReviewInsteadOfTheAdAndKeepsSettings() {
        // These values set up a later launch with vibration turned off, so the test can check that
        // the setting survives.
        Prefs.save("openes1", "2", app);
        Prefs.save("firstOpen", "1", app);
        Prefs.save("vibration", "0", app);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(5000);
        // With the overlay permission still off, nothing is opened.
        assertNull(next());
        ShadowSettings.setCanDrawOverlays(true);
        // The count is set back to 2 so that the second build starts from the same stored value as
        // the first.
        Prefs.save("openes1", "2", app);
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(0);
        // On this launch no ad is expected, and MainActivity should open at once, before any
        // timer.
        assertNull(splash.interstitialAd);
        assertEquals(MainActivity.class.getName(), opened(next()));
        idle(5000);
        assertNull(next());
        // The earlier "0" must survive the launch.
        assertEquals("0", Prefs.getString("vibration", app));
    }

    @Test
    public void mainScreenSwitchesTheLockScreenAndOpensTheOtherScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One click turns the switch on, saving "1" and starting LiveService; the second click
        // saves "0" and stops it.
        main.findViewById(R.id.enable).performClick();
        assertEquals("1", Prefs.getString("enable", app));
        assertEquals(LiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        main.findViewById(R.id.enable).performClick();
        assertEquals("0", Prefs.getString("enable", app));
        assertEquals(LiveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        main.findViewById(R.id.wallpapers).performClick();
        Intent wallpapers = next();
        assertEquals(WallpaperActivity.class.getName(), opened(wallpapers));
        assertEquals("zipperWallpaper", wallpapers.getStringExtra("pref"));
        main.findViewById(R.id.moreApps).performClick();
        assertEquals(moreZippersActivity.class.getName(), opened(next()));
    }

    @Test
    public void choosingAWallpaperSavesItsIndexAndCloses() throws Exception {
        // Index 1 is preset, so the second item should carry the "Current" mark.
        Prefs.save("zipperWallpaper", "1", app);
        Intent intent = new Intent(app, WallpaperActivity.class).putExtra("pref", "zipperWallpaper");
        WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // The test expects three wallpapers in assets, with "2_ocean.png" second in sorted order.
        assertEquals(3, grid.getChildCount());
        assertEquals("2_ocean.png", text(grid.getChildAt(1), R.id.name));
        assertEquals("Current", text(grid.getChildAt(1), R.id.ticket));
        assertEquals("", text(grid.getChildAt(2), R.id.ticket));
        ImageView thumbnail = grid.getChildAt(2).findViewById(R.id.icon);
        // The thumbnail loads in the background: sleep gives the loader time, and idle lets the
        // main thread deliver the image. The loop waits at most 150 × 20 ms.
        for (int i = 0; i < 150 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertNotNull(thumbnail.getDrawable());

        grid.getChildAt(2).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        preview.findViewById(R.id.setWallpaper).performClick();
        // Tapping the third item and then setWallpaper should save index "2", dismiss the preview
        // and finish the screen.
        assertEquals("2", Prefs.getString("zipperWallpaper", app));
        assertFalse(preview.isShowing());
        assertTrue(screen.isFinishing());
    }

    RecyclerView moreAppsGrid() {
        // Builds a fresh activity on each call so that it reads the "moreApps" preference again.
        return Robolectric.buildActivity(moreZippersActivity.class).setup().get().findViewById(R.id.recyclerView);
    }

    @Test
    public void moreAppsShowsTheDownloadedListOrTheLocalOneWhenAnEntryLacksAField() {
        Prefs.save("moreApps", json, app);
        RecyclerView grid = moreAppsGrid();
        // The served list is expected to have two entries, the first opening its Play Store page
        // when tapped.
        assertEquals(2, grid.getChildCount());
        assertEquals("Pearl Zipper", text(grid.getChildAt(0), R.id.name));
        grid.getChildAt(0).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.bestzippers.pearl.lock.screen"), next().getData());

        // Removing the ticket field from an entry makes the test expect the three local apps, with
        // a drawable icon set.
        Prefs.save("moreApps", json.replace(",\"ticket\":\"HOT\"", ""), app);
        grid = moreAppsGrid();
        assertEquals(3, grid.getChildCount());
        assertEquals("Gold Zipper", text(grid.getChildAt(0), R.id.name));
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.icon)).getDrawable());
    }

    static void pull(View view, float by) {
        // The down event is at y = 100 and the up event is at 100 + by; for events built this way,
        // raw Y equals the given y.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100 + by, 0));
    }

    static List<View> windows(LiveService service) {
        // Lists the views that the service has added to its WindowManager.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    @Test
    public void screenOffLocksAndOnlyALongEnoughPullOpens() {
        // Height 1200 sets the threshold at 400, so pulls of 399 and 400 fall on either side of
        // it.
        Prefs.save("screenHeight", "1200", app);
        LiveService service = Robolectric.buildService(LiveService.class).create().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertEquals(1, windows(service).size());
        pull(windows(service).get(0), 399);
        assertEquals(1, windows(service).size());
        pull(windows(service).get(0), 400);
        assertEquals(0, windows(service).size());

        // A new screen-off locks again; after onDestroy the view is gone and the unregistered
        // receiver ignores further screen-offs.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        service.onDestroy();
        assertEquals(0, windows(service).size());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertEquals(0, windows(service).size());
    }

    @Test
    public void bootStartsLiveServiceThroughForgroudActivityOnlyWhenEnabled() {
        // With "enable" unset, boot starts nothing; with "1", boot should open ForgroudActivity,
        // which finishes at once while LiveService is started.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        assertNull(next());

        Prefs.save("enable", "1", app);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        Intent started = next();
        assertEquals(ForgroudActivity.class.getName(), opened(started));
        assertTrue(Robolectric.buildActivity(ForgroudActivity.class, started).setup().get().isFinishing());
        assertEquals(LiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
