/*
 * Starts the app the way the launcher does and checks that the splash screen hands over to
 * MainActivity and finishes. That dashboard, built from the captured intent with storage access
 * granted, hides its permission layout and counts the one image made in DCIM.
 */
package com.cyriren.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyriren.filemanager.view.MainActivity;
import com.cyriren.filemanager.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    @Test
    public void launcherSplashHandsOverToTheDashboard() {
        file("DCIM/a.jpg", "x");
        // Access is granted before any screen starts, so that the dashboard can read the storage.
        grantStorage();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        assertFalse(shown(main.findViewById(R.id.layout_permission)));
        assertEquals("1", text(main, R.id.txt_image));
    }
}
