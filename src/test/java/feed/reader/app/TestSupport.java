package feed.reader.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.work.impl.WorkManagerImpl;

import app.db.repo.EntryRepository;

import feed.reader.app.db.AppDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Starts each test on a new database and runs database work off the main thread, as the app does
public final class TestSupport {
    /**
     * One thread, so work passed to io() runs one task at a time, in the order it was submitted.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private TestSupport() {
    }

    /**
     * Clears the statics an earlier test left behind, so this test gets its own database,
     * repository and WorkManager.
     */
    public static MyApplication freshApp() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
        AppDatabase.instance = null;
        EntryRepository.instance = null;
        WorkManagerImpl.setDelegate(null);
        try {
            // WorkManager.getInstance keeps its first instance in this field. If a WorkManager
            // upgrade renames the field, this fails with IllegalStateException.
            java.lang.reflect.Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // feeds never leave this machine: unless a test serves them, they point at a closed local port
        if (System.getProperty("feeds.base.url") == null) {
            // Reached only when the property is unset, so a value set beforehand is kept.
            System.setProperty("feeds.base.url", "http://127.0.0.1:1");
        }
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // the device is online on a validated network
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // the view model factory keeps the first test's application in a static
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        startProviders();
        return app;
    }

    // Starts the content providers of the merged manifest, as the platform does before the app runs
    @SuppressWarnings("unchecked")
    public static void startProviders() {
        try {
            // This is a relative path, so tests must run from the module root. A missing file or
            // an unknown provider class fails with IllegalStateException.
            NodeList providers = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File("target/AndroidManifest.xml")).getElementsByTagName("provider");
            for (int i = 0; i < providers.getLength(); i++) {
                Element provider = (Element) providers.item(i);
                // The default factory is not namespace aware, so "android:name" matches as a
                // literal attribute name. It must hold a full class name for Class.forName.
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(
                        provider.getAttribute("android:name")), provider.getAttribute("android:authorities"));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearStatic(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Runs the main looper until the condition holds (the app's work runs on its own threads meanwhile)
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up 20 s from now, polling every 20 ms. The condition is checked after each idle
        // and before the deadline test.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * A timeout throws TimeoutException, and an exception from work arrives wrapped in
     * ExecutionException.
     */
    public static <T> T io(Callable<T> work) throws Exception {
        return IO.submit(work).get(20, TimeUnit.SECONDS);
    }

    // Opens the database and waits until DefaultFeedsCallback has seeded it
    public static EntryRepository seeded(MyApplication app) throws Exception {
        EntryRepository repo = app.getRepository();
        // A query opens the database off the main thread.
        io(repo::getAllEntryCounts);
        ((ExecutorService) app.appExecutors.serialExecutor).submit(() -> { }).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return repo;
    }
}
