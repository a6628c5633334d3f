/*
 * Gives every test a fresh backend, a test WorkManager and the app database. stopBackend closes
 * them again and clears the database singleton, so the next test builds a new database instead of
 * reusing a closed one. Workers run through run, built with the single worker thread and called
 * there, since their work touches Room.
 */
package com.welvivex.cerberus.kids;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;
import backend.BackendServer;
import backend.DeviceIdProvider;
import com.welvivex.cerberus.kids.room.AppDatabase;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * A child device "KID" and a parent device "MUM" of one account on the backend replacement; this
 * device is the one the device-id provider names. WorkManager runs work at once, on the thread
 * that enqueues it; Room refuses the main thread, so jobs that touch the database run through bg.
 */
public abstract class BackendTest {
    protected final Context context = RuntimeEnvironment.getApplication();
    protected final SharedPreferences conf = context.getSharedPreferences("conf", 0);
    /**
     * One thread, so bg calls run one after another in submission order.
     */
    protected final ExecutorService worker = Executors.newSingleThreadExecutor();
    protected BackendServer backend;
    protected AppDatabase db;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        BackendServer.Account account = backend.addAccount("family", "secret", "family@example.org");
        account.roles.put("KID", "CHILD");
        account.roles.put("MUM", "PARENT");
        // This must come before anything enqueues work.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, workConfiguration());
        db = AppDatabase.getInstance(context);
    }

    @After
    public void stopBackend() {
        backend.stop();
        WorkManagerTestInitHelper.closeWorkDatabase();
        db.close();
        AppDatabase.setInstance(null);
        worker.shutdownNow();
    }

    /** Work runs at once on the thread that enqueues it; screen tests run it on a worker thread. */
    protected Configuration workConfiguration() {
        return new Configuration.Builder().setExecutor(new SynchronousExecutor()).build();
    }

    protected void device(String id) {
        // Tests pass null for a device with no id.
        DeviceIdProvider.install("com.ssurebrec", id);
    }

    protected <T> T bg(Callable<T> call) throws Exception {
        // Blocks until the call finishes; an exception inside comes back wrapped in
        // ExecutionException.
        return worker.submit(call).get();
    }

    protected ListenableWorker.Result run(Class<? extends Worker> type, androidx.work.Data input) throws Exception {
        Worker job = TestWorkerBuilder.from(context, type, worker).setInputData(input).build();
        return bg(job::doWork);
    }

    /** Waits up to 5 s for what another thread (a coroutine, a sender thread) brings about. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 250 tries 20 ms apart make the 5 s, and the last assert fails the test if the condition
        // never came true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(done.getAsBoolean());
    }
}
