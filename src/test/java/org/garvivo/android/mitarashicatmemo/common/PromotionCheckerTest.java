/*
 * Tests PromotionChecker against a local HTTP server that counts requests and serves a body and
 * status the tests can change; setup points the stored promotion URL at it. A line splits on ###
 * into an id, a package, two further fields, a Japanese message and another message. The tests
 * vary the launch count, the stored line and fetch time, the last shown id, installed packages and
 * locale. They then check whether a store dialog appears, its text and button, how often the
 * server is fetched, and the store link its button opens.
 */
package org.garvivo.android.mitarashicatmemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.garvivo.android.mitarashicatmemo.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PromotionCheckerTest {
    /**
     * A six-field line with id 7 for com.example.other. The fifth field is the Japanese message
     * and the sixth the other message, as the locale test shows.
     */
    private static final String LINE = "7###com.example.other###?###?###日本語の案内###Try this app";

    private final AtomicInteger fetches = new AtomicInteger();
    /**
     * Marked volatile because the server's handler thread reads these while the test thread sets
     * them.
     */
    private volatile String body = LINE;
    private volatile int status = 200;
    private HttpServer server;
    private AppPreferences prefs;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = AppPreferences.getInstance();
        prefs.init(activity);
        prefs.putString("pref_peron_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/promotion.txt");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void launchShowsStoreDialogAndDownloadOpensStore() throws Exception {
        // Starting from a count of 3, the launch MainActivity makes is the fourth, the first that
        // fetches.
        prefs.putInt("pref_peron_launch_count", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = null;
        // The check runs in the background, so this polls up to 500 times at 10 ms, about five
        // seconds. Each pass idles the main looper so a posted dialog can appear.
        for (int i = 0; i < 500 && dialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        assertEquals("Try this app", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The link opens the store details for the line's package, with a referrer of peron_
        // followed by the last segment of this app's package name.
        assertEquals("market://details?id=com.example.other&referrer=peron_mitarashicatmemo",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    private AlertDialog check() {
        // Runs a check directly on the test thread, then idles the main looper so any dialog it
        // posted is shown before it is read.
        new CheckTask(new PromotionChecker(), activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void onlyTheFourthLaunchFetchesAndThenOnceADay() {
        for (int i = 0; i < 3; i++) {
            assertNull(check());
        }
        // The first three checks only count launches and never reach the server.
        assertEquals(3, prefs.getInt("pref_peron_launch_count", 0));
        assertEquals(0, fetches.get());

        assertNotNull(check());
        assertEquals(1, fetches.get());

        // A fifth check right after a fetch does not contact the server again.
        check();
        assertEquals(1, fetches.get());
    }

    private AlertDialog checkStored(String line) {
        prefs.putInt("pref_peron_launch_count", 3);
        // A fetch time of now makes the check use the stored line instead of fetching, which the
        // zero fetch count below confirms.
        prefs.putLong("pref_peron_get_time", System.currentTimeMillis());
        prefs.putString("pref_peron", line);
        return check();
    }

    @Test
    public void oldIdInstalledPackageOrShortLineShowsNoDialog() {
        // A line whose id 7 matches the stored last shown id 7 shows no dialog.
        prefs.putInt("pref_peroned_id", 7);
        assertNull(checkStored(LINE));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        assertNull(checkStored("8###com.example.installed###?###?###a###b"));
        // The id is still recorded as 8 even though no dialog showed, because the package is
        // already installed.
        assertEquals(8, prefs.getInt("pref_peroned_id", 0));

        // Five fields are one short of a full line, so this line shows nothing.
        assertNull(checkStored("9###com.example.other###?###?###a"));
        assertEquals(0, fetches.get());
    }

    @Test
    public void japaneseLocaleShowsJapaneseText() {
        Locale locale = Locale.getDefault();
        // The default locale is swapped here and restored in finally, so later tests keep their
        // own locale.
        Locale.setDefault(Locale.JAPAN);
        try {
            AlertDialog dialog = checkStored(LINE);
            assertEquals("日本語の案内", shadowOf(dialog).getMessage().toString());
            assertEquals("ダウンロード", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void failedFetchShowsNoDialog() {
        prefs.putInt("pref_peron_launch_count", 3);
        // A 404 still counts as one fetch, but no dialog is built from it.
        status = 404;
        assertNull(check());
        assertEquals(1, fetches.get());
    }
}
