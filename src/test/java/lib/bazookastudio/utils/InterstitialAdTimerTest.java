/*
 * Checks the InterstitialAdTimer singleton's countdown. After resetTime and init(3000), canbeShown
 * stays true until start begins a countdown, turns true again once the looper runs past it, and
 * turns true at once when resetTime stops a running one.
 */
package lib.bazookastudio.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAdTimerTest {

    @Test
    public void canBeShownOnlyWhenNoCountdownIsPending() {
        InterstitialAdTimer timer = InterstitialAdTimer.getInstance();
        // Clears any countdown the singleton may still hold from earlier use.
        timer.resetTime();
        timer.init(3000);
        assertTrue(timer.canbeShown());

        timer.start();
        assertFalse(timer.canbeShown());
        assertTrue(timer.isRunning());

        // Four seconds of looper time passes the 3000 set by init, so the countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(timer.canbeShown());
        assertFalse(timer.isRunning());

        timer.start();
        assertFalse(timer.canbeShown());
        timer.resetTime();
        assertTrue(timer.canbeShown());
        assertFalse(timer.isRunning());
    }
}
