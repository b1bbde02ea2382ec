/*
 * Follows the app's start path under Robolectric. The package's launch intent must name
 * SplashActivity, and the splash must start MainActivity next. That main screen must then show
 * exactly two tabs with these titles in this order. Each hop is built from the intent the previous
 * one produced, so the test fails at the first hop that goes elsewhere.
 */
package ir.lormevel.pajooheshyar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import ir.lormevel.pajooheshyar.view.activities.MainActivity;
import ir.lormevel.pajooheshyar.view.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenWithTwoTabs() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Reads the intent Robolectric recorded from the splash's startActivity during setup(); if
        // nothing was started it is null and the next line fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("فیش", tabs.getTabAt(0).getText().toString());
        assertEquals("پژوهش", tabs.getTabAt(1).getText().toString());
    }
}
