package feed.reader.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.db.repo.EntryRepository;

import feed.reader.app.db.AppDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

// Starts each test on a new database and runs database work off the main thread, as the app does
public final class TestSupport {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private TestSupport() {
    }

    public static MyApplication freshApp() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
        AppDatabase.instance = null;
        EntryRepository.instance = null;
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    public static <T> T io(Callable<T> work) throws Exception {
        return IO.submit(work).get(20, TimeUnit.SECONDS);
    }

    // Opens the database and waits until DefaultFeedsCallback has seeded it
    public static EntryRepository seeded(MyApplication app) throws Exception {
        EntryRepository repo = app.getRepository();
        io(repo::getAllEntryCounts);
        ((ExecutorService) app.appExecutors.serialExecutor).submit(() -> { }).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return repo;
    }
}
