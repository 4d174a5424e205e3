/*
 * Follows the app from its launcher entry to a pack's details. It resolves the manifest's launcher
 * activity and runs it as a splash screen. It then waits for the splash to start the next screen
 * and builds LandingPage from that intent. Finally it taps the first row and checks the parcelled
 * pack in the details intent.
 */
package com.Dordevex.Mode.Night;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does and prints what the landing page shows; the README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherEntryHandsOverToLandingPageThatOpensAPack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest, so the test follows whatever activity is
        // declared there.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        AppCompatActivity splash = (AppCompatActivity) Robolectric
                .buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // The splash screen shows no action bar.
        assertFalse(splash.getSupportActionBar().isShowing());

        Intent next = null;
        // Polls every 100 ms for at most 8 seconds, so a hand-over that does not come at once is
        // still caught; next stays null on timeout.
        for (long end = System.currentTimeMillis() + 8000; next == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash screen handed over to nothing", next);
        assertTrue(splash.isFinishing());

        LandingPage landing = Robolectric.buildActivity(LandingPage.class, next).setup().get();
        // Runs work still queued on the main looper, so the ListView has laid out its rows before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView packList = (ListView) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < packList.getChildCount(); i++) {
            System.out.println("Landing page row " + i + ": " + ((TextView) packList.getChildAt(i)).getText());
        }
        // The first row is the first pack of assets/contents.json.
        assertEquals("Night Shapes", ((TextView) packList.getChildAt(0)).getText().toString());

        shadowOf(packList).performItemClick(0);
        Intent details = shadowOf(landing).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The pack arrives as a Parcelable; its identifier survives the round trip through
        // StickerPack's CREATOR.
        assertEquals("night_pack", details.<StickerPack>getParcelableExtra("sticker_pack").identifier);
        assertTrue(details.getBooleanExtra("show_up_button", false));
    }
}
