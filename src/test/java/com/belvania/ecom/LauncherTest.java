package com.belvania.ecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityFromTheManifestIsCreated() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belvania.ecom");
        assertNotNull(launch);
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertNotNull(activity.getWindow().getDecorView());
    }
}
