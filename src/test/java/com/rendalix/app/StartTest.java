/*
 * Each started Intent is built into a real activity with setup, so every screen's own start-up
 * code runs before the next start is looked for. The walk ends at WelcomeActivity, or when no
 * screen starts within ten seconds. The test then requires that the last screen is WelcomeActivity
 * and that DataSelectSave holds loaded select data.
 */
package com.rendalix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rendalix.app.activity.welcome.WelcomeActivity;
import com.rendalix.app.tools.DataSelectSave;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the manifest's launcher activity against the stub server, follows each
 * screen the app opens, prints it and writes a PNG of it under target/screenshots/.
 */
public class StartTest extends AppTest {

    @Test
    public void startWithoutLoginReachesWelcomeWithSelectDataSaved() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        // The class comes from the intent's component, so the test follows whatever the manifest
        // names as launcher.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        int shown = 0;
        while (true) {
            System.out.println("screen: " + screen.getClass().getSimpleName() + " -> " + screenshot(screen, "start_" + (shown++) + "_" + screen.getClass().getSimpleName()));
            Intent[] started = new Intent[1];
            long end = System.currentTimeMillis() + 10000;
            // await(() -> true) runs one 100 ms slice of the main looper, letting delayed tasks
            // fire; the welcome screen is never waited on because it is the last stop.
            while (started[0] == null && System.currentTimeMillis() < end && !(screen instanceof WelcomeActivity)) {
                await(() -> true);
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // If nothing starts within ten seconds the walk ends; the assertion below then fails
            // if that screen is not the welcome one.
            if (started[0] == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup().get();
        }
        await(() -> true);
        screenshot(screen, "start_welcome_loaded");
        assertEquals(WelcomeActivity.class, screen.getClass());
        assertNotNull(DataSelectSave.dataSelectResult);
        assertFalse(DataSelectSave.briYearList.isEmpty());
    }
}
