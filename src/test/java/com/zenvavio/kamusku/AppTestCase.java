package com.zenvavio.kamusku;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvavio.kamusku.database.BookmarkDatabaseHelper;
import com.zenvavio.kamusku.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Each test starts from a new app: the database helpers' shared instances belong to the last one. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private final List<Throwable> backgroundCrashes = new ArrayList<Throwable>();

    @Before
    public void forgetSharedDatabases() {
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(BookmarkDatabaseHelper.class, "instance", null);
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable crash) {
                backgroundCrashes.add(crash);
            }
        });
    }

    /** A crash on one of the app's own threads fails the test that caused it. */
    @After
    public void noBackgroundThreadCrashed() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (!backgroundCrashes.isEmpty()) {
            throw new AssertionError("a background thread crashed", backgroundCrashes.get(0));
        }
    }

    /** Lets the app's background threads finish and runs what they posted to the main thread. */
    public static void settle() {
        for (int i = 0; i < 400; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (i >= 3 && !appThreadsRunning()) {
                return;
            }
        }
    }

    private static boolean appThreadsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-") && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
