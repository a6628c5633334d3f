/*
 * Opens screens as the program does and moves the main looper by hand until a condition holds.
 * Work runs on one worker thread, which is handed to WorkManager through workConfiguration and
 * shut down after each test. Frames are paused, so they run only when idleUntil moves the clock
 * on. next reads started activities through the same loop.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.work.Configuration;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Screens as the program opens them. Work runs on a worker thread (Room refuses the main one) and
 * its results reach the screens through the main looper, which {@link #idleUntil} moves on 20 ms
 * at a time, frames included (the splash screen holds each frame until StartActivity routes).
 */
public abstract class ScreenTest extends BackendTest {
    /**
     * This single thread runs all of WorkManager's work, so jobs run one after another and off the
     * main thread.
     */
    private final ExecutorService work = Executors.newSingleThreadExecutor();

    @Before
    public void pauseFrames() {
        // With frames paused, a posted frame runs only when idleFor moves the clock forward.
        ShadowChoreographer.setPaused(true);
    }

    @Override
    protected Configuration workConfiguration() {
        return new Configuration.Builder().setExecutor(work).build();
    }

    /** Work still running ends with its test, before the backend and the database go. */
    @After
    public void stopWork() throws InterruptedException {
        work.shutdownNow();
        // This waits up to 5 s for jobs to stop after the interrupt; if they do not, the result is
        // ignored and teardown carries on.
        work.awaitTermination(5, TimeUnit.SECONDS);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the check holds, for 10 s at most. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms come to 10 s of looper time. The real sleep gives the worker thread
        // time to post its results.
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        fail("not reached in 10 s");
    }

    /** The next screen the program starts. */
    protected Intent next() throws InterruptedException {
        Intent[] next = {null};
        // The array lets the lambda keep the intent it found. getNextStartedActivity removes it
        // from the queue, so each call returns a different start.
        idleUntil(() -> (next[0] = shadowOf((Application) context).getNextStartedActivity()) != null);
        return next[0];
    }
}
