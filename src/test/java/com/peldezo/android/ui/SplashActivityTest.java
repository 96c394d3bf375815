/*
 * Launches the app through AppLauncher and checks that the activity it hands back is the home
 * screen, with the empty-drafts message found in its view tree.
 */
package com.peldezo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.peldezo.android.AppLauncher;
import com.peldezo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashThenHomeWithItsEmptyDraftList() {
        Activity home = new AppLauncher().start();

        // The class is compared by its fully qualified name string, not by a class literal.
        assertEquals("com.peldezo.android.ui.home.HomeActivity", home.getClass().getName());
        String empty = home.getString(R.string.home_main_project_drafts_empty);
        assertNotNull("Home shows that there are no drafts",
                AppLauncher.find(home.getWindow().getDecorView(), empty));
    }
}
