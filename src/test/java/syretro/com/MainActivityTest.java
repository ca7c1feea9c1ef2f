/*
 * Checks the splash screen's timing: nothing happens at 8600 ms on the main looper's clock, but by
 * 8800 ms it has started NewRegisteredUser and is finishing.
 */
package syretro.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import syretro.com.carouselview.com.NewRegisteredUser;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashOpensHomeAfterItsDelayAndFinishes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity splash = controller.get();

        // The clock is advanced without real waiting. At 8600 ms the delayed launch has not yet
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8600));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 8600 + 200 = 8800 ms, so the delay lies between these two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewRegisteredUser.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
