/*
 * Checks under Robolectric that the app runs with HNY_YourApplication, that the launcher intent
 * resolves to HNY_StartActivity, and that each of its two buttons starts the matching share screen
 * with imagepath 0.
 */
package com.tellevex.technologies.happynewyeargif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tellevex.technologies.happynewyeargif.HNY_activity.HNY_GifShareActivity;
import com.tellevex.technologies.happynewyeargif.HNY_activity.HNY_ShareActivity;
import com.tellevex.technologies.happynewyeargif.HNY_activity.HNY_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HNY_StartActivityTest {

    @Test
    public void launcherIsStartScreenWhoseButtonsOpenEachScreenAtItsFirstPage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HNY_YourApplication);
        // Limiting the intent to this package keeps resolveActivity from choosing another
        // package's launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        assertEquals(HNY_StartActivity.class.getName(),
                app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);

        HNY_StartActivity start = Robolectric.buildActivity(HNY_StartActivity.class).setup().get();
        int[] buttons = {R.id.images, R.id.gifs};
        // Parallel to buttons: index i pairs a button with the screen it must open.
        Class<?>[] screens = {HNY_ShareActivity.class, HNY_GifShareActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            // Started intents are recorded, not run, and each is taken off the queue right after
            // its click.
            Intent opened = shadowOf(start).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // The default of -1 makes a missing extra fail instead of reading as 0.
            assertEquals(0, opened.getIntExtra("imagepath", -1));
        }
    }
}
