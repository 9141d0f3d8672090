/*
 * Checks that TimeoutUtils runs a task on the main looper after its set delay and that removeDelay
 * drops a pending task. Robolectric's paused looper lets the test move time forward by exact
 * amounts.
 */
package com.privoza.firebasetrackerlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeoutUtilsTest {

    @Test
    public void runsAfterItsDelayAndNotAfterRemoveDelay() {
        AtomicInteger runs = new AtomicInteger();
        TimeoutUtils timeout = TimeoutUtils.newInstance().delay(1000);
        timeout.run(runs::incrementAndGet);
        // After 999 of the 1000 ms the task has not run; one more millisecond makes it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, runs.get());

        timeout.run(runs::incrementAndGet);
        // removeDelay right after run keeps the new task from firing even after five seconds, so
        // the count stays 1.
        timeout.removeDelay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, runs.get());
    }
}
