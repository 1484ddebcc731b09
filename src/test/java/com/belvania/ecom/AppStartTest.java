/*
 * Launches the app from its launch intent and checks which screen the splash activity starts next,
 * and what that start leaves in CommonDataHandler. startFromLauncher builds SplashScreen with the
 * launcher intent. It then uses ShopTestSupport.idleUntil to run the app until the splash has
 * started another activity, and returns that intent. setUp must start the shop before each launch.
 * The second test writes its unique id and location into the store before calling
 * startFromLauncher, because the splash reads them while it starts.
 */
package com.belvania.ecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.home.Home;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, from its launcher activity against the shop stand-in. Also the README's start command:
 * it prints the screen the app reaches, its activity and the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        ShopTestSupport.startShop();
    }

    private Intent startFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // A one-element array lets the lambda hand the intent out, since a lambda may only capture
        // effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // wait ends on the first started screen and that same intent is returned.
        assertTrue("the splash screen opens no screen", ShopTestSupport.idleUntil(() ->
                (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void freshInstallReachesPinCodeAreaWithUniqueIdAndCommonDataStored() throws Exception {
        Intent next = startFromLauncher();
        assertEquals(PinCodeArea.class.getName(), next.getComponent().getClassName());
        assertEquals("first", next.getStringExtra("str_from"));

        CommonDataHandler db = new CommonDataHandler(RuntimeEnvironment.getApplication());
        // A fresh install must have stored an id other than "0" and a common-data JSON with at
        // least one area and an image upload path.
        assertNotEquals("0", db.isUnique());
        JSONObject common = new JSONObject(db.isCommon());
        assertTrue(common.getJSONArray("areas").length() > 0);
        assertTrue(common.getJSONObject("commonimages").has("graceuploadpath"));

        // Builds PinCodeArea from the splash's own intent, so the printed texts are those of the
        // screen reached on this start.
        Activity screen = Robolectric.buildActivity(PinCodeArea.class, next).setup().get();
        System.out.println("The app reached " + screen.getClass().getName() + ", showing: "
                + ShopTestSupport.shownTexts(screen));
    }

    @Test
    public void withALocationStoredItReachesHomeAndKeepsTheUniqueId() {
        CommonDataHandler db = new CommonDataHandler(RuntimeEnvironment.getApplication());
        db.unique_id("kept-id");
        // A stored location answer whose success is "1" is what makes the splash go to Home rather
        // than PinCodeArea here.
        db.branch_id("{\"success\":\"1\",\"chooselocation\":{\"area\":\"Adyar\",\"pin\":\"600020\",\"branchid\":\"1\"}}");

        Intent next = startFromLauncher();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals("kept-id", db.isUnique());
        assertNotEquals("0", db.isCommon());
    }
}
