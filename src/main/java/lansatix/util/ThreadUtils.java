/*
 * Keeps one shared helper that posts callbacks to the main looper and runs IBackground work on a
 * cached thread pool. runBackground wraps each work in a BackgroundTask, records it in mTasks
 * under that list's lock and submits it. The pool thread runs doingBackground and then posts the
 * task's completed runnable, which removes the task and calls onCompleted on the main thread.
 * removeAllBackgroundThreads empties the list, marks each task cancelled, interrupts it and
 * unposts its completion.
 */
package lansatix.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs work on the UI thread (now or later) and on background threads. Background work reports
 * onCompleted on the UI thread, or onCancel when removeAllBackgroundThreads drops it first.
 */
public class ThreadUtils {
    private static ThreadUtils mSelf;
    /**
     * Bound to the main looper whichever thread first calls getInstance, so every post from here
     * runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a new thread when none is idle, so background works do not queue behind
     * each other.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Callers may be on any thread, so every access locks on the list itself.
     */
    private final List<BackgroundTask> mTasks = new ArrayList<>();

    public interface IHandler {
        void onWork();
    }

    public interface IBackground {
        void doingBackground();

        void onCompleted();

        void onCancel();
    }

    public static ThreadUtils getInstance() {
        if (mSelf == null) {
            mSelf = new ThreadUtils();
        }
        return mSelf;
    }

    private ThreadUtils() {
    }

    /**
     * Runs at once when called on the UI thread, otherwise posts to it.
     */
    public void runOnUI(final IHandler handler) {
        // Comparing loopers tells whether the caller is already on the main thread; there onWork
        // runs before runOnUI returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler.onWork();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onWork();
                }
            });
        }
    }

    public void runUIDelay(final IHandler handler, long delayMillis) {
        // Always posts, even from the UI thread, so a delay of 0 still defers onWork to a later
        // turn of the main loop.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.onWork();
            }
        }, delayMillis);
    }

    public void runBackground(IBackground background) {
        BackgroundTask task = new BackgroundTask(background);
        synchronized (mTasks) {
            // The task is listed before it is submitted, so a removal cannot miss a task that is
            // already running.
            mTasks.add(task);
        }
        // future is set only after submit returns; a removal in between finds it null and relies
        // on the cancelled flag alone.
        task.future = mExecutor.submit(task);
    }

    /**
     * Drops every background work that has not completed yet and calls its onCancel.
     */
    public void removeAllBackgroundThreads() {
        List<BackgroundTask> tasks;
        synchronized (mTasks) {
            // onCancel is called outside the lock, and a task started from onCancel lands in the
            // emptied list, so it is kept rather than dropped with this batch.
            tasks = new ArrayList<>(mTasks);
            mTasks.clear();
        }
        for (BackgroundTask task : tasks) {
            task.cancelled = true;
            if (task.future != null) {
                // cancel(true) interrupts doingBackground; work that ignores interrupts runs to
                // its end, and the cancelled flag then keeps run from posting completion.
                task.future.cancel(true);
            }
            // Unposts a completion that is already queued but has not run yet.
            mHandler.removeCallbacks(task.completed);
            task.background.onCancel();
        }
    }

    private class BackgroundTask implements Runnable {
        final IBackground background;
        volatile boolean cancelled;
        volatile Future<?> future;
        final Runnable completed = new Runnable() {
            @Override
            public void run() {
                // Checking cancelled under the mTasks lock means a completion that runs after the
                // flag is set skips onCompleted.
                synchronized (mTasks) {
                    if (cancelled) {
                        return;
                    }
                    mTasks.remove(BackgroundTask.this);
                }
                background.onCompleted();
            }
        };

        BackgroundTask(IBackground background) {
            this.background = background;
        }

        @Override
        public void run() {
            // An exception here ends run before the post, so the task stays listed until
            // removeAllBackgroundThreads.
            background.doingBackground();
            if (!cancelled) {
                mHandler.post(completed);
            }
        }
    }
}
