/*
 * Runs one cold start of the app under Robolectric. It first picks the feed source, then resets
 * the app through TestSupport. It then launches whatever activity the manifest names as the
 * launcher and idles the main looper for a fixed time. Last, it walks the decor view depth-first
 * for visible text and draws the same view into a PNG. The sample-feed server is created inside
 * the test, and its port becomes the feed base URL.
 */
package feed.reader.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// Starts the app as Android does (the manifest's application, the library providers, the launcher activity), lets
// it run for start.seconds, prints the visible text of the screen and writes it to target/screen.png.
// The feeds come from feeds.base.url (a local server) or, when it is not set, from the sample feeds of
// src/test/resources/feeds served on 127.0.0.1.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // This must run before TestSupport.freshApp(), which sets feeds.base.url to a closed local
        // port when it is unset. An empty value also counts as unset here, so it falls back to the
        // sample server.
        if (System.getProperty("feeds.base.url", "").isEmpty()) {
            System.setProperty("feeds.base.url", serveSampleFeeds());
        }
        TestSupport.freshApp();
        // The launch intent is resolved from the manifest's launcher entry, so the test follows
        // whichever activity class the manifest names rather than a fixed one.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() drives create, start, post-create, resume and visible, so the window and its
        // decor view are attached before they are read.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The wait comes from -Dstart.seconds and defaults to 8. For example, start.seconds=3
        // gives 3000 ms of looper idling before the screen is read.
        long settle = Long.getLong("start.seconds", 8) * 1000;
        long end = System.currentTimeMillis() + settle;
        // waitUntil idles the main looper every 20 ms until the deadline passes. Its own 20-second
        // limit means a start.seconds above about 20 ends in an AssertionError instead of a
        // screenshot.
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        List<String> texts = new ArrayList<>();
        collectText(screen, texts);
        for (String text : texts) {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out size. The class qualifiers ask for 360 by 640
        // dp at xhdpi (2 px per dp), so that is about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    // Serves src/test/resources/feeds/<path> at /<path>
    private static String serveSampleFeeds() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the returned base URL.
        // A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request path maps onto the /feeds classpath folder; for example, a request for
            // /rss.xml reads /feeds/rss.xml from the test resources.
            try (InputStream feed = StartApp.class.getResourceAsStream("/feeds" + exchange.getRequestURI().getPath())) {
                byte[] body = feed == null ? new byte[0] : feed.readAllBytes();
                // A missing resource answers 404 with length -1, which means no response body. The
                // empty array written after it adds nothing.
                exchange.sendResponseHeaders(feed == null ? 404 : 200, feed == null ? -1 : body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The walk is depth-first, so texts come out in view-tree order, each parent before its
     * children.
     */
    private static void collectText(View view, List<String> texts) {

        // A view that is not shown is skipped together with its whole subtree, because the
        // recursion stops here.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        // Buttons and other TextView subclasses count as well, while empty texts are dropped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
