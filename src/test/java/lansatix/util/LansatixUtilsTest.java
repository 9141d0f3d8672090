/*
 * Checks three groups of helpers: FunctionUtils' random index and blank test, ThreadUtils'
 * background runs ending in completion or cancellation, and FileUtils copying into a missing
 * folder. The thread tests poll or sleep and then idle the Robolectric main looper, because the
 * callbacks after the background work are expected to run there.
 */
package lansatix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LansatixUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void randomIndexKeepsBothEndsAndBlankMeansNullOrSpaces() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            // 300 draws over 0..2 leave each value unseen with chance (2/3)^300, which is
            // negligible, so seeing both 0 and 2 shows that both bounds are inclusive.
            seen.add(FunctionUtils.getRandomIndex(0, 2));
        }
        assertEquals(new HashSet<>(List.of(0, 1, 2)), seen);
        assertTrue(FunctionUtils.isBlank(null));
        // Whitespace only, tab included, counts as blank; the next check shows that text with
        // spaces around it does not.
        assertTrue(FunctionUtils.isBlank(" \t"));
        assertFalse(FunctionUtils.isBlank(" a "));
    }

    @Test
    public void backgroundWorkCompletesOnMainThreadAfterwards() throws Exception {
        final List<String> calls = new ArrayList<>();
        // Slot 0 gets the thread that ran doingBackground and slot 1 the thread that ran
        // onCompleted; the loop below waits on slot 1.
        final Thread[] threads = new Thread[2];
        ThreadUtils.getInstance().runBackground(new ThreadUtils.IBackground() {
            @Override
            public void doingBackground() {
                threads[0] = Thread.currentThread();
                // Synchronized because this add runs off the main thread and the test thread reads
                // calls later.
                synchronized (calls) {
                    calls.add("background");
                }
            }

            @Override
            public void onCompleted() {
                threads[1] = Thread.currentThread();
                calls.add("completed");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        // Up to 500 rounds of 10 ms, about 5 s: the sleep lets the background work finish and idle
        // runs the completion once it is posted to the main looper.
        for (int i = 0; i < 500 && threads[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("background", "completed"), calls);
        // Together with the next check: the work ran off the main thread and the completion ran on
        // it.
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }

    @Test
    public void removedBackgroundWorkIsCancelledNotCompleted() throws Exception {
        final List<String> calls = new ArrayList<>();
        final CountDownLatch started = new CountDownLatch(1);
        ThreadUtils.getInstance().runBackground(new ThreadUtils.IBackground() {
            @Override
            public void doingBackground() {
                // Tells the test the work is running, then blocks on a latch that nothing counts
                // down, so only an interrupt ends it.
                started.countDown();
                try {
                    new CountDownLatch(1).await();
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public void onCompleted() {
                calls.add("completed");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        // Waits until the work has started, so the removal acts on a running task rather than a
        // queued one.
        started.await();
        ThreadUtils.getInstance().removeAllBackgroundThreads();
        // Gives the interrupted task time to return before the main looper is idled, so any
        // callback it posted runs.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Only cancel is recorded: onCompleted must not follow a removed task, even though
        // doingBackground returned after the interrupt.
        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void copyFileCreatesTheTargetFolder() throws Exception {
        File from = tmp.newFile("from.jpg");
        Files.write(from.toPath(), new byte[]{1, 2, 3});
        // Folders a and b don't exist yet, so copyFile has to create them.
        File to = new File(tmp.getRoot(), "a/b/to.jpg");
        FileUtils.copyFile(from, to);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(to.toPath()));
    }
}
