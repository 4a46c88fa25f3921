package com.brivavan.mobile.android.mediaconsole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's side of binding OmcService: under Robolectric a bound service reaches its clients only
 * once the host is told which binder to hand out. This creates the service, as the system would on
 * the first bind, and tells the host its binder.
 */
public final class PhoneHost {
    private static OmcService current;

    private PhoneHost() {
    }

    public static OmcService start() {
        fresh();
        Application app = RuntimeEnvironment.getApplication();
        OmcService service = Robolectric.buildService(OmcService.class).create().get();
        // The service's start-up work (first run, upgrade, download queue) is done before a user's first action.
        try {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof unnamed.ServiceStartupThread && ((unnamed.ServiceStartupThread) thread).service == service) thread.join(10_000);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OmcService.class), service.onBind(new Intent()));
        return current = service;
    }

    /** Each test is a fresh process: the library database, the preferences and the media session are made anew. */
    private static void fresh() {
        unnamed.DatabaseHelper.instance = null;
        unnamed.AppUtils.preferences = null;
        OmcApplication.mediaController = null;
    }

    /**
     * Ends the test's process (every Robolectric test's @After): its downloads stop and its worker threads and background
     * tasks finish (idle download workers stay idle), so what they post lands in this test's main looper, which Robolectric
     * then clears, and not in the next test's. Last, the process's statics are cleared: the next test's application,
     * made before that test starts, reads them.
     */
    public static void end() {
        if (current != null) current.pauseDownloadQueue();
        current = null;
        try {
            awaitWork(System.currentTimeMillis() + 10_000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        fresh();
    }

    /** Waits until the program's worker threads and background tasks are done, at most until end. */
    static void awaitWork(long end) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getClass().getName();
            if (!(name.startsWith("unnamed.") || name.startsWith("com.brivavan."))
                    || thread instanceof unnamed.DownloadDispatcher && !((unnamed.DownloadDispatcher) thread).quit) continue;
            thread.join(Math.max(1, end - System.currentTimeMillis()));
        }
        // AsyncTask.execute's tasks run one after another: the latch's turn comes after all of them.
        CountDownLatch serial = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(serial::countDown);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        while ((serial.getCount() > 0 || tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
